package app.card;

import app.focus.InfiniteScrollHelper;
import java.util.function.Supplier;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** After a grid moved focus to its top: a reset (true) starts paging over, then paging resumes. */
public class PagingRetryCallback extends Lambda implements Function1 {
    private final Runnable invalidate;
    private final Supplier<InfiniteScrollHelper> helper;

    /** {@code invalidate} starts the grid's paging over; {@code helper} gives its scroll pager (or null) at the time. */
    public PagingRetryCallback(Runnable invalidate, Supplier<InfiniteScrollHelper> helper) {
        super(1);
        this.invalidate = invalidate;
        this.helper = helper;
    }

    @Override
    public Object invoke(Object reset) {
        if (Boolean.TRUE.equals(reset)) {
            invalidate.run();
        }
        InfiniteScrollHelper scroll = helper.get();
        if (scroll != null) {
            scroll.refresh();
        }
        return Unit.INSTANCE;
    }
}
