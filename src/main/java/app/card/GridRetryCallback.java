package app.card;

import app.focus.InfiniteScrollHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** After the video grid moved focus to its top: a reset (true) starts paging over, then paging resumes. */
public final class GridRetryCallback extends Lambda implements Function1 {
    public final VideoGridFragment fragment;
    public final int kind;

    public GridRetryCallback(VideoGridFragment fragment, int kind) {
        super(1);
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object reset) {
        if (Boolean.TRUE.equals(reset)) {
            fragment.pager.invalidate();
        }
        InfiniteScrollHelper helper = fragment.scrollPager;
        if (helper != null) {
            helper.refresh();
        }
        return Unit.INSTANCE;
    }
}
