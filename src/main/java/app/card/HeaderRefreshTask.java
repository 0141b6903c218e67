/*
 * A Runnable that refreshes the detail activity's header adapter when it runs. VideoDetailActions
 * posts it with mode 1 to the recycler view, so the refresh runs on the main thread after the
 * current event finishes.
 */
package app.card;

import blbl.cat3399.feature.video.VideoDetailActivity;
import kotlin.jvm.internal.Intrinsics;

public final class HeaderRefreshTask implements Runnable {
    /**
     * 0 calls refreshHeader; 1, 2 and any other value call refreshStats.
     */
    public final int mode;
    public final VideoDetailActivity activity;

    public HeaderRefreshTask(VideoDetailActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The activity is read once. If headerAdapter is still unset when the task runs, every
        // branch throws UninitializedPropertyAccessException, so the task can only run after the
        // adapter is assigned.
        VideoDetailActivity activity = this.activity;
        switch (mode) {
            case 0: {
                int code = VideoDetailActivity.REQUEST_CODE;
                // checkNotNullParameter throws if the task was built with a null activity.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                HeaderAdapter headerAdapter = activity.headerAdapter;
                if (headerAdapter != null) {
                    headerAdapter.refreshHeader();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("headerAdapter");
                    throw null;
                }
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                HeaderAdapter headerAdapter = activity.headerAdapter;
                if (headerAdapter != null) {
                    headerAdapter.refreshStats();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("headerAdapter");
                    throw null;
                }
                return;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                HeaderAdapter headerAdapter = activity.headerAdapter;
                if (headerAdapter != null) {
                    headerAdapter.refreshStats();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("headerAdapter");
                    throw null;
                }
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                HeaderAdapter headerAdapter = activity.headerAdapter;
                if (headerAdapter != null) {
                    headerAdapter.refreshStats();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("headerAdapter");
                    throw null;
                }
                return;
            }
        }
    }
}
