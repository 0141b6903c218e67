package app.ui.list;

import app.focus.InfiniteScrollHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** After a VideoListFragment's first focus landed: the paging helper looks at the list again. */
public final class VideoListFocusAction implements Function1<Object, Unit> {
    public final VideoListFragment fragment;
    public final int kind;

    public VideoListFocusAction(VideoListFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object result) {
        InfiniteScrollHelper helper = fragment.infiniteScrollHelper;
        if (helper != null) {
            helper.refresh();
        }
        return Unit.INSTANCE;
    }
}
