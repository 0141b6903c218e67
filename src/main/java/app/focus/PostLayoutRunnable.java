package app.focus;

import android.view.View;

/**
 * Shows the soft keyboard for a field once it is laid out (posted, or run from a pre-draw
 * listener), while shouldContinue holds: FocusUtilsKt.showImeReliable from attempt 0, timed from
 * startTime.
 */
public final class PostLayoutRunnable implements Runnable {
    private final DispatchLambda condition;
    private final View view;
    private final long startTime;
    private final DispatchLambda shouldContinue;

    public PostLayoutRunnable(DispatchLambda condition, View view, long startTime, DispatchLambda shouldContinue) {
        this.condition = condition;
        this.view = view;
        this.startTime = startTime;
        this.shouldContinue = shouldContinue;
    }

    /** The form given to a pre-draw listener of anchor. */
    public PostLayoutRunnable(View anchor, DispatchLambda condition, View view, long startTime, DispatchLambda shouldContinue) {
        this(condition, view, startTime, shouldContinue);
    }

    @Override
    public void run() {
        if (!Boolean.TRUE.equals(condition.invoke())) return;
        FocusUtilsKt.showImeReliable(view, 0, startTime, shouldContinue);
    }
}
