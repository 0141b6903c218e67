package app.player2;

import app.card.VideoGridFragment;
import app.focus.InfiniteScrollHelper;
import app.search.SearchController;
import blbl.cat3399.feature.tag.TagDetailActivity;
import blbl.cat3399.feature.video.RegionDetailActivity;
import blbl.cat3399.feature.video.VideoDetailActivity;

import java.io.IOException;

import l0.H_2;
import l0.J_2;
import l0.M_2;
import l0.Q_2;
import l0.d0_2;

import tv.danmaku.ijk.media.player.IjkLibLoader;

// type selects which captured action runs on target
public final class TaskDispatcher implements IjkLibLoader, A1.k_2, o0.j, z0.y_2 {
    /**
     * Fixed at construction. Each interface method casts target to a different class depending on
     * type, so a mismatched pair fails with ClassCastException only when the method runs.
     */
    public final int type;
    public final Object target;

    public TaskDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * type is ignored here, and target must be an l0.q_2. Returns 1 only when the codec's mime
     * type matches either the sample mime type or z0.z_2.b(format), and codecInfo.c(format, false)
     * also holds. Otherwise it returns 0.
     */
    @Override
    public int a(Object o) {
        z0.l_2 codecInfo = (z0.l_2) o;
        l0.q_2 format = (l0.q_2) this.target;
        String sampleMimeType = format.n;
        String mimeType = codecInfo.b;
        boolean mimeTypeMatches = mimeType.equals(sampleMimeType) || mimeType.equals(z0.z_2.b(format));
        return mimeTypeMatches && codecInfo.c(format, false) ? 1 : 0;
    }

    @Override
    public void b(Object listener) {
        // Types 6 to 10 go to a Q_2 listener. Any type not listed, including 11 and the 14 set by
        // the five-argument constructor, falls to default and casts target to C0.B_2.
        switch (this.type) {
            case 6:
                ((Q_2) listener).C((H_2) this.target);
                return;
            case 7:
                ((Q_2) listener).K((d0_2) this.target);
                return;
            case 8:
                ((Q_2) listener).x((n0.c_2) this.target);
                return;
            case 9:
                ((Q_2) listener).C(((s0.x_2) this.target).p.N);
                return;
            case 10:
                ((Q_2) listener).p((J_2) this.target);
                return;
            case 12:
                ((t0.b_2) listener).b((M_2) this.target);
                return;
            case 13:
                ((t0.b_2) listener).g((s0.e_2) this.target);
                return;
            default:
                ((t0.b_2) listener).e((C0.B_2) this.target);
                return;
        }
    }

    @Override
    public void c() {
        Object target = this.target;
        // Types 1 to 4 are matched explicitly. Any other type treats target as a
        // VideoGridFragment.
        switch (this.type) {
            case 1: {
                SearchController controller = (SearchController) target;
                controller.callbacks.refresh();
                return;
            }
            case 2: {
                int stable = TagDetailActivity.$stable;
                TagDetailActivity activity = (TagDetailActivity) target;
                // refreshRequested is set and the pager's loading flag is cleared before
                // resetAndLoad runs, so resetAndLoad sees both. A null pager is skipped.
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
                activity.loadDetail(null);
                return;
            }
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
        // Only "ijkplayer" is loaded through System.load, which needs an absolute path, and target
        // must then be that path as a String. Every other name goes through System.loadLibrary and
        // the normal library search path.
        if (C3.Intrinsics.c(str, "ijkplayer")) {
            System.load((String) this.target);
        } else {
            System.loadLibrary(str);
        }
    }

    public TaskDispatcher(t0.a_2 eventTime, C0.w_2 loadEventInfo, C0.B_2 mediaLoadData, IOException error, boolean wasCanceled) {
        // Only mediaLoadData is kept. Type 14 sends b() to its default branch, which delivers it
        // to the listener's e.
        this.type = 14;
        this.target = mediaLoadData;
    }

    public TaskDispatcher(t0.a_2 eventTime, Object target, int type) {
        this.type = type;
        this.target = target;
    }
}
