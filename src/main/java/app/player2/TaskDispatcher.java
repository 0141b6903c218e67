/*
 * One small object that can fill several callback roles: a codec match test in a, a listener event
 * in invoke, a swipe-to-refresh handler in onRefresh, and a native library loader in loadLibrary.
 * Each role casts target to the type it needs, so the object must be built with a target and type
 * that suit the role it is registered for. A mismatch shows up as ClassCastException only when the
 * callback fires.
 */
package app.player2;

import app.card.VideoGridFragment;
import app.focus.InfiniteScrollHelper;
import app.search.SearchController;
import blbl.cat3399.feature.tag.TagDetailActivity;
import blbl.cat3399.feature.video.RegionDetailActivity;
import blbl.cat3399.feature.video.VideoDetailActivity;

import java.io.IOException;

import androidx.media3.common.Format;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import tv.danmaku.ijk.media.player.IjkLibLoader;

// type selects which captured action runs on target
public final class TaskDispatcher implements IjkLibLoader, SwipeRefreshLayout.OnRefreshListener, ListenerSet.Event, z0.y_2 {
    public final int type;
    /**
     * No runtime check is made before the casts, so the kind of target fixes which roles can use
     * this object.
     */
    public final Object target;

    public TaskDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * type is ignored here, and target must be a Format. Returns 1 only when the codec's mime
     * type matches either the sample mime type or the alternative codec mime type, and the codec
     * functionally supports the format. Otherwise it returns 0.
     */
    @Override
    public int a(Object o) {
        MediaCodecInfo codecInfo = (MediaCodecInfo) o;
        Format format = (Format) this.target;
        String sampleMimeType = format.sampleMimeType;
        String mimeType = codecInfo.mimeType;
        boolean mimeTypeMatches = mimeType.equals(sampleMimeType) || mimeType.equals(MediaCodecUtil.getAlternativeCodecMimeType(format));
        return mimeTypeMatches && codecInfo.isFormatFunctionallySupported(format) ? 1 : 0;
    }

    @Override
    public void invoke(Object listener) {
        // Types 6 to 10 go to a Player.Listener. Any type not listed, including 11 and the 14 set by
        // the five-argument constructor, falls to default and casts target to MediaLoadData.
        switch (this.type) {
            case 6:
                ((Player.Listener) listener).onMediaMetadataChanged((MediaMetadata) this.target);
                return;
            case 7:
                ((Player.Listener) listener).onTrackSelectionParametersChanged((TrackSelectionParameters) this.target);
                return;
            case 8:
                ((Player.Listener) listener).onCues((CueGroup) this.target);
                return;
            case 9:
                ((Player.Listener) listener).onMediaMetadataChanged(((androidx.media3.common.Player) this.target).getMediaMetadata());
                // Metadata is read from the Player when the event is dispatched, not when this
                // object was built.
                return;
            case 10:
                ((Player.Listener) listener).onMetadata((Metadata) this.target);
                return;
            case 12:
                ((t0.b_2) listener).b((PlaybackException) this.target);
                return;
            case 13:
                ((t0.b_2) listener).g((DecoderCounters) this.target);
                return;
            default:
                ((t0.b_2) listener).e((MediaLoadData) this.target);
                return;
        }
    }

    @Override
    public void onRefresh() {
        Object target = this.target;
        switch (this.type) {
            // Type 1 only asks the search controller's callbacks to reset the tab. No loading flag
            // is touched.
            case 1: {
                SearchController controller = (SearchController) target;
                controller.callbacks.resetTab();
                return;
            }
            // Types 2 and 3 and the default follow one pattern: set refreshRequested, clear the
            // pager's loading flag if a pager exists, then call resetAndLoad, so both are done
            // before the reload begins.
            case 2: {
                int stable = TagDetailActivity.$stable;
                TagDetailActivity activity = (TagDetailActivity) target;
                activity.refreshRequested = true;
                InfiniteScrollHelper scrollPager = activity.scrollPager;
                if (scrollPager != null) {
                    scrollPager.setLoading(false);
                }
                activity.resetAndLoad();
                return;
            }
            case 3: {
                int stable = RegionDetailActivity.$stable;
                RegionDetailActivity activity = (RegionDetailActivity) target;
                activity.refreshRequested = true;
                InfiniteScrollHelper scrollPager = activity.scrollPager;
                if (scrollPager != null) {
                    scrollPager.setLoading(false);
                }
                activity.resetAndLoad();
                return;
            }
            case 4: {
                int stable = VideoDetailActivity.$stable;
                VideoDetailActivity activity = (VideoDetailActivity) target;
                // Type 4 reloads the detail screen through loadDetail with a null argument,
                // without the flag and pager steps.
                activity.loadDetail(null);
                return;
            }
            // Any type outside 1 to 4 lands here, so this role needs target to be a
            // VideoGridFragment.
            default: {
                VideoGridFragment fragment = (VideoGridFragment) target;
                fragment.refreshRequested = true;
                InfiniteScrollHelper scrollPager = fragment.scrollPager;
                if (scrollPager != null) {
                    scrollPager.setLoading(false);
                }
                fragment.resetAndLoad();
                return;
            }
        }
    }

    @Override
    public void loadLibrary(String str) {
        // Only "ijkplayer" is loaded by the full file path held in target, through System.load.
        // Every other name goes through System.loadLibrary and the default library search path.
        if (C3.Intrinsics.c(str, "ijkplayer")) {
            System.load((String) this.target);
        } else {
            System.loadLibrary(str);
        }
    }

    public TaskDispatcher(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
        // Only mediaLoadData is kept. Type 14 sends invoke() to its default branch, which delivers it
        // to the listener's e.
        this.type = 14;
        this.target = mediaLoadData;
    }

    /**
     * eventTime is dropped. The object then acts the same as one built with the two-argument
     * constructor.
     */
    public TaskDispatcher(AnalyticsListener.EventTime eventTime, Object target, int type) {
        this.type = type;
        this.target = target;
    }
}
