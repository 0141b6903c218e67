package app.dynamic;

import app.focus.InfiniteScrollHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** After the dynamic feed moved focus to its top: a reset (true) starts paging over, then paging resumes. */
public final class RetryCallback extends Lambda implements Function1 {
    public final DynamicFragment fragment;
    public final int kind;

    public RetryCallback(DynamicFragment fragment, int kind) {
        super(1);
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object reset) {
        if (Boolean.TRUE.equals(reset)) {
            fragment.repository.invalidate();
        }
        InfiniteScrollHelper helper = fragment.scrollLoader;
        if (helper != null) {
            helper.refresh();
        }
        return Unit.INSTANCE;
    }
}
