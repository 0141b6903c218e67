/*
 * Runnable that tryRequestFocusAt posts after the item's view could not take focus and a scroll
 * toward it was started or skipped. When run it rechecks the condition, window attachment and the
 * list's focus token, and only if all hold calls tryRequestFocusAt again with one fewer retry.
 */
package app.focus;

import blbl.cat3399.R;

import androidx.recyclerview.widget.RecyclerView;

public final class SmoothFocusRetry implements Runnable {

    public final kotlin.jvm.functions.Function0 condition;

    public final RecyclerView recyclerView;

    public final int expectedTag;

    public final RecyclerView target;

    public final int targetPosition;

    public final boolean smooth;

    /**
     * Holds the same condition as the first field; run passes it on as the condition argument.
     */
    public final kotlin.jvm.functions.Function0 onSuccess;

    /**
     * Holds the request token, forwarded as the token argument.
     */
    public final int maxRetries;

    public final int retriesLeft;

    public final long delayMs;

    /**
     * Forwarded as onFocused, run when the item finally takes focus.
     */
    public final kotlin.jvm.functions.Function0 onFailure;

    public SmoothFocusRetry(kotlin.jvm.functions.Function0 condition, RecyclerView recyclerView, int expectedTag, RecyclerView target, int targetPosition, boolean smooth, kotlin.jvm.functions.Function0 onSuccess, int maxRetries, int retriesLeft, long delayMs, kotlin.jvm.functions.Function0 onFailure) {
        this.condition = condition;
        this.recyclerView = recyclerView;
        this.expectedTag = expectedTag;
        this.target = target;
        this.targetPosition = targetPosition;
        this.smooth = smooth;
        this.onSuccess = onSuccess;
        this.maxRetries = maxRetries;
        this.retriesLeft = retriesLeft;
        this.delayMs = delayMs;
        this.onFailure = onFailure;
    }

    public final void run() {
        if (((Boolean) this.condition.invoke()).booleanValue()) {
            RecyclerView recyclerView = this.recyclerView;
            if (recyclerView.isAttachedToWindow()) {
                Object tag = recyclerView.getTag(R.id.tag_focus_request_token);
                Integer num = tag instanceof Integer ? (Integer) tag : null;
                // Any mismatch means a newer request replaced this one, so nothing further is
                // posted.
                if (num != null && num.intValue() == this.expectedTag) {
                    int i = this.retriesLeft - 1;
                    // The scroll was already started, so later attempts skip it
                    FocusUtilsKt.tryRequestFocusAt(this.target, this.targetPosition, this.smooth, this.onSuccess, this.maxRetries, i, this.delayMs, true, this.onFailure);
                }
            }
        }
    }
}
