package app.focus;

import android.view.View;

/**
 * A later attempt of FocusUtilsKt.showImeReliable. Kind 0 repeats the same attempt (the view was
 * not attached yet); kind 1 makes the next attempt, which waits longer before it gives up.
 */
public final class FocusAttemptRunnable implements Runnable {
    public final DispatchLambda guard;
    public final View view;
    public final int attemptIndex;
    public final long startTime;
    public final DispatchLambda shouldContinue;
    public final int kind;

    public FocusAttemptRunnable(DispatchLambda guard, View view, int attemptIndex, long startTime, DispatchLambda shouldContinue, int kind) {
        this.guard = guard;
        this.view = view;
        this.attemptIndex = attemptIndex;
        this.startTime = startTime;
        this.shouldContinue = shouldContinue;
        this.kind = kind;
    }

    @Override
    public void run() {
        int next = kind == 0 ? attemptIndex : attemptIndex + 1;
        FocusUtilsKt.showImeReliable(view, next, startTime, shouldContinue);
    }
}
