/*
 * Runnable that tryRequestFocusAt posts when its list is detached (kind 0) or has no adapter (kind
 * 1). When run it rechecks the condition, for kind 1 also window attachment, and the list's
 * focus-request token. Only if all still hold does it call tryRequestFocusAt again with
 * retriesLeft one lower, so each rerun may post a fresh runnable, and the chain ends when retries
 * reach zero or the token changes.
 */
package app.focus;

import blbl.cat3399.R;

import androidx.recyclerview.widget.RecyclerView;

public final class FocusRetry implements Runnable {
    public final kotlin.jvm.functions.Function0 condition;
    public final int expectedTag;
    public final RecyclerView target;
    public final int targetPosition;
    public final int kind;
    public final RecyclerView recyclerView;
    public final boolean smooth;

    /**
     * tryRequestFocusAt stores its condition here as well, and run passes this field back as the
     * condition argument.
     */
    public final kotlin.jvm.functions.Function0 onSuccess;

    /**
     * Holds the request token, forwarded as tryRequestFocusAt's token argument.
     */
    public final int maxRetries;

    public final int retriesLeft;

    public final long delayMs;

    /**
     * Forwarded as the skipScroll flag.
     */
    public final boolean useSmoothScroll;

    /**
     * Forwarded as the onFocused callback, run when the item takes focus.
     */
    public final kotlin.jvm.functions.Function0 onFailure;

    public FocusRetry(kotlin.jvm.functions.Function0 condition, RecyclerView recyclerView, int expectedTag, RecyclerView target, int targetPosition, boolean smooth, kotlin.jvm.functions.Function0 onSuccess, int maxRetries, int retriesLeft, long delayMs, boolean useSmoothScroll, kotlin.jvm.functions.Function0 onFailure, int kind) {
        this.kind = kind;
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
        this.useSmoothScroll = useSmoothScroll;
        this.onFailure = onFailure;
    }

    public void run() {
        switch (kind) {
            case 0:
                // Kind 0 skips the attachment check; the rerun tryRequestFocusAt tests attachment
                // itself and reposts while retries remain.
                if (((Boolean) this.condition.invoke()).booleanValue()) {
                    Object tag = this.recyclerView.getTag(R.id.tag_focus_request_token);
                    Integer num = tag instanceof Integer ? (Integer) tag : null;
                    // A different token means a newer requestFocusWithRetry call has replaced this
                    // request, so the retry ends here.
                    if (num != null && num.intValue() == this.expectedTag) {
                        FocusUtilsKt.tryRequestFocusAt(this.target, this.targetPosition, this.smooth, this.onSuccess, this.maxRetries, this.retriesLeft - 1, this.delayMs, this.useSmoothScroll, this.onFailure);
                        return;
                    }
                    return;
                }
                return;
            default:
                // Waits until the list has an adapter and layout
                if (((Boolean) this.condition.invoke()).booleanValue()) {
                    RecyclerView recyclerView = this.recyclerView;
                    if (recyclerView.isAttachedToWindow()) {
                        Object tag = recyclerView.getTag(R.id.tag_focus_request_token);
                        Integer num = tag instanceof Integer ? (Integer) tag : null;
                        if (num != null && num.intValue() == this.expectedTag) {
                            FocusUtilsKt.tryRequestFocusAt(this.target, this.targetPosition, this.smooth, this.onSuccess, this.maxRetries, this.retriesLeft - 1, this.delayMs, this.useSmoothScroll, this.onFailure);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
