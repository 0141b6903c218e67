/*
 * Receives playback analytics callbacks and acts on them according to kind. With kind 0 the target
 * is a LivePlayerActivity, and reports of dropped frames, the video format, the decoder name and
 * frame counts update its PlayerStats. With any other kind the target is an ExoMediaPlayer, and
 * the output callback l tells each registered PlayerCallback that the first frame arrived. Every
 * other callback does nothing for either kind.
 */
package app.live.ui;

import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.common.VideoSize;
import androidx.media3.common.Player;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Format;
import app.player.PlayerStats;
import app.player2.ExoMediaPlayer;
import blbl.cat3399.feature.live.LivePlayerActivity;

import java.util.concurrent.CopyOnWriteArraySet;

public final class PlayerEventListener implements t0.b_2 {
   /**
    * 0 means the target is a LivePlayerActivity; any other value means an ExoMediaPlayer. A target
    * of the wrong type throws ClassCastException on the first cast.
    */
   public final int kind;
   public final Object target;

   private final void handleDecoderInit(DecoderCounters counters) {
   }

   private final void handleDecoderDisabled(DecoderCounters counters) {
   }

   private final void handleBytesLoaded(AnalyticsListener.EventTime eventTime, int loadTaskId, long bytesLoaded) {
   }

   private final void handleBytesReceived(AnalyticsListener.EventTime eventTime, int downloadPlugId, long downloadedBytes) {
   }

   private final void handleVideoFormat(AnalyticsListener.EventTime eventTime, Format format) {
   }

   private final void handleDroppedFrames(AnalyticsListener.EventTime eventTime, int droppedFrmCount) {
   }

   private final void handleTrackSelection(Player trackGroups, AnalyticsListener.Events trackSelections) {
   }

   private final void handleTrackChanged(Player trackGroups, AnalyticsListener.Events trackSelections) {
   }

   private final void handleOutput(AnalyticsListener.EventTime eventTime, Object output) {
   }

   private final void handlePlayerError(PlaybackException error) {
   }

   private final void handlePlayerErrorChanged(PlaybackException error) {
   }

   private final void handlePositionDiscontinuity(AnalyticsListener.EventTime eventTime, int reason) {
   }

   private final void handlePlaybackStateChanged(VideoSize state) {
   }

   private final void handleRepeatMode(int repeatMode) {
   }

   private final void handleShuffleMode(int shuffleModeEnabled) {
   }

   private final void handleLoadStarted(AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData) {
   }

   private final void handleLoadCompleted(AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData) {
   }

   private final void handleDecoderName(AnalyticsListener.EventTime eventTime, String decoderName) {
   }

   private final void handleUpstreamLoad(MediaLoadData downstreamFormat) {
   }

   private final void handleUpstreamLoadDone(MediaLoadData downstreamFormat) {
   }

   private final void handlePlaybackStateDone(VideoSize state) {
   }

   @Override
   public final void a(VideoSize state) {
      switch (this.kind) {
         case 0:
         default:
      }
   }

   @Override
   public final void b(PlaybackException error) {
      switch (this.kind) {
         case 0:
         default:
      }
   }

   @Override
   public final void c(int value) {
      switch (this.kind) {
         case 0:
         default:
      }
   }

   @Override
   public final void d(AnalyticsListener.EventTime eventTime, int droppedFrmCount) {
      switch (this.kind) {
         case 0:
            PlayerStats stats = ((LivePlayerActivity)this.target).stats;
            // Drops add up across reports instead of replacing the total; each report adds the int
            // value of G3.d_2.b applied to its count and 0.
            stats.drop = stats.drop + (int) G3.d_2.b((long)droppedFrmCount, 0L);
         default:
      }
   }

   @Override
   public final void e(MediaLoadData downstreamFormat) {
      switch (this.kind) {
         case 0:
         default:
      }
   }

   @Override
   public final void f(AnalyticsListener.EventTime eventTime, Format format) {
      switch (this.kind) {
         case 0:
            PlayerStats stats = ((LivePlayerActivity)this.target).stats;
            // Media3 uses Format.NO_VALUE (-1) for unknown sizes; any width or height of 0 or less
            // is stored as null, so stats show an unknown size rather than a bogus one.
            Integer dimension = format.width;
            if (dimension <= 0) {
               dimension = null;
            }

            stats.width = dimension;
            stats = ((LivePlayerActivity)this.target).stats;
            dimension = format.height;
            if (dimension <= 0) {
               dimension = null;
            }

            stats.height = dimension;
            stats = ((LivePlayerActivity)this.target).stats;
            Float frameRate = format.frameRate;
            // The frame rate follows the same rule: an unknown -1.0F, or any value of 0 or less,
            // becomes null.
            stats.frameRate = frameRate > 0.0F ? frameRate : null;
            break;
         default:
      }
   }

   @Override
   public final void g(DecoderCounters counters) {
      switch (this.kind) {
         case 0:
         default:
      }
   }

   @Override
   public final void h(AnalyticsListener.EventTime eventTime, String decoderName) {
      switch (this.kind) {
         case 0:
            ((LivePlayerActivity)this.target).stats.decoder = decoderName;
            break;
         default:
      }
   }

   @Override
   public final void i(AnalyticsListener.EventTime eventTime, int fcount) {
      switch (this.kind) {
         case 0:
            LivePlayerActivity activity = (LivePlayerActivity)this.target;
            // lastFrameEventAt is null before the first report, so the first report only records
            // its timestamp and yields no rate.
            Long lastAt = activity.stats.lastFrameEventAt;
            long now = eventTime.realtimeMs;
            // The timestamp is stored before the checks, so even a rejected gap becomes the
            // baseline for the next report.
            activity.stats.lastFrameEventAt = now;
            if (lastAt != null) {
               // A gap of 0 or less is skipped, which also avoids an infinite rate. Example: 45
               // frames reported 1500 ms after the last report give 45 * 1000 / 1500 = 30.0 fps.
               long diff = now - lastAt;
               // only derive a rate from reports at most a minute apart
               if (diff > 0L && diff <= 60000L) {
                  // Negative counts become 0, and a count of 0 leaves the previous fps in place
                  // rather than showing 0.
                  if (fcount < 0) {
                     fcount = 0;
                  }

                  if (fcount != 0) {
                     activity.stats.fps = fcount * 1000.0F / diff;
                  }
               }
            }
         default:
      }
   }

   @Override
   public final void j(AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData) {
      switch (this.kind) {
         case 0:
         default:
      }
   }

   @Override
   public final void k(Player trackGroups, AnalyticsListener.Events trackSelections) {
      switch (this.kind) {
         case 0:
         default:
      }
   }

   @Override
   public final void l(AnalyticsListener.EventTime eventTime, Object output) {
      switch (this.kind) {
         case 0:
            break;
         default:
            // listeners is a CopyOnWriteArraySet, so the loop runs over a snapshot, and a callback
            // may add or remove listeners without ConcurrentModificationException. With kind 0
            // this event is ignored.
            for (PlayerCallback callback : (CopyOnWriteArraySet<PlayerCallback>)((ExoMediaPlayer)this.target).listeners) {
               callback.onFirstFrame();
            }
      }
   }

   @Override
   public final void m(AnalyticsListener.EventTime eventTime, int i, long l) {
      switch (this.kind) {
         case 0:
         default:
      }
   }

   public PlayerEventListener(Object target, int kind) {
      super();
      this.kind = kind;
      this.target = target;
   }
}
