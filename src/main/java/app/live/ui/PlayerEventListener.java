package app.live.ui;

import app.player.PlayerStats;
import app.player2.ExoMediaPlayer;
import blbl.cat3399.feature.live.LivePlayerActivity;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Kind 0 targets a LivePlayerActivity and records playback stats. Any other kind targets an
 * ExoMediaPlayer and only reacts to output events. Callbacks with empty branches change nothing.
 */
public final class PlayerEventListener implements t0.b_2 {
   public final int kind;
   public final Object target;

   private final void handleDecoderInit(s0.e_2 counters) {
   }

   private final void handleDecoderDisabled(s0.e_2 counters) {
   }

   private final void handleBytesLoaded(t0.a_2 eventTime, int loadTaskId, long bytesLoaded) {
   }

   private final void handleBytesReceived(t0.a_2 eventTime, int downloadPlugId, long downloadedBytes) {
   }

   private final void handleVideoFormat(t0.a_2 eventTime, l0.q_2 format) {
   }

   private final void handleDroppedFrames(t0.a_2 eventTime, int droppedFrmCount) {
   }

   private final void handleTrackSelection(l0.T_2 trackGroups, s0.G_2 trackSelections) {
   }

   private final void handleTrackChanged(l0.T_2 trackGroups, s0.G_2 trackSelections) {
   }

   private final void handleOutput(t0.a_2 eventTime, Object output) {
   }

   private final void handlePlayerError(l0.M_2 error) {
   }

   private final void handlePlayerErrorChanged(l0.M_2 error) {
   }

   private final void handlePositionDiscontinuity(t0.a_2 eventTime, int reason) {
   }

   private final void handlePlaybackStateChanged(l0.i0_2 state) {
   }

   private final void handleRepeatMode(int repeatMode) {
   }

   private final void handleShuffleMode(int shuffleModeEnabled) {
   }

   private final void handleLoadStarted(t0.a_2 eventTime, C0.B_2 mediaLoadData) {
   }

   private final void handleLoadCompleted(t0.a_2 eventTime, C0.B_2 mediaLoadData) {
   }

   private final void handleDecoderName(t0.a_2 eventTime, String decoderName) {
   }

   private final void handleUpstreamLoad(C0.B_2 downstreamFormat) {
   }

   private final void handleUpstreamLoadDone(C0.B_2 downstreamFormat) {
   }

   private final void handlePlaybackStateDone(l0.i0_2 state) {
   }

   @Override
   public final void a(l0.i0_2 state) {
      switch (this.kind) {
         case 0:
         default:
      }
   }

   @Override
   public final void b(l0.M_2 error) {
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
   public final void d(t0.a_2 eventTime, int droppedFrmCount) {
      switch (this.kind) {
         case 0:
            // Dropped frames add up across reports. This case falls through into the empty
            // default.
            PlayerStats stats = ((LivePlayerActivity)this.target).stats;
            stats.droppedFrames = stats.droppedFrames + G3.d_2.b((long)droppedFrmCount, 0L);
         default:
      }
   }

   @Override
   public final void e(C0.B_2 downstreamFormat) {
      switch (this.kind) {
         case 0:
         default:
      }
   }

   @Override
   public final void f(t0.a_2 eventTime, l0.q_2 format) {
      switch (this.kind) {
         case 0:
            PlayerStats stats = ((LivePlayerActivity)this.target).stats;
            // A width, height or frame rate of zero or less is stored as null, meaning unknown
            // rather than zero.
            Integer dimension = format.t;
            if (dimension <= 0) {
               dimension = null;
            }

            stats.videoWidth = dimension;
            stats = ((LivePlayerActivity)this.target).stats;
            dimension = format.u;
            if (dimension <= 0) {
               dimension = null;
            }

            stats.videoHeight = dimension;
            stats = ((LivePlayerActivity)this.target).stats;
            Float frameRate = format.v;
            stats.frameRate = frameRate > 0.0F ? frameRate : null;
            break;
         default:
      }
   }

   @Override
   public final void g(s0.e_2 counters) {
      switch (this.kind) {
         case 0:
         default:
      }
   }

   @Override
   public final void h(t0.a_2 eventTime, String decoderName) {
      switch (this.kind) {
         case 0:
            ((LivePlayerActivity)this.target).stats.decoderName = decoderName;
            break;
         default:
      }
   }

   @Override
   public final void i(t0.a_2 eventTime, int fcount) {
      switch (this.kind) {
         case 0:
            LivePlayerActivity activity = (LivePlayerActivity)this.target;
            // The new time becomes the baseline even when the interval is rejected. The first
            // report only sets the baseline.
            Long lastAt = activity.stats.lastFrameEventAt;
            long now = eventTime.a;
            activity.stats.lastFrameEventAt = now;
            if (lastAt != null) {
               long diff = now - lastAt;
               // only derive a rate from reports at most a minute apart
               if (diff > 0L && diff <= 60000L) {
                  if (fcount < 0) {
                     fcount = 0;
                  }

                  if (fcount != 0) {
                     // The interval is in milliseconds, so 45 frames over 1500 ms gives 30 fps. A
                     // count of zero keeps the previous rate.
                     activity.stats.measuredFps = fcount * 1000.0F / diff;
                  }
               }
            }
         default:
      }
   }

   @Override
   public final void j(t0.a_2 eventTime, C0.B_2 mediaLoadData) {
      switch (this.kind) {
         case 0:
         default:
      }
   }

   @Override
   public final void k(l0.T_2 trackGroups, s0.G_2 trackSelections) {
      switch (this.kind) {
         case 0:
         default:
      }
   }

   @Override
   public final void l(t0.a_2 eventTime, Object output) {
      switch (this.kind) {
         case 0:
            break;
         default:
            // Notifies every registered callback of the first rendered frame. Iterating a
            // CopyOnWriteArraySet walks a snapshot, so callbacks may register or unregister during
            // the loop without a ConcurrentModificationException.
            for (PlayerCallback callback : (CopyOnWriteArraySet<PlayerCallback>)((ExoMediaPlayer)this.target).listeners) {
               callback.onFirstFrame();
            }
      }
   }

   @Override
   public final void m(t0.a_2 eventTime, int i, long l) {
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
