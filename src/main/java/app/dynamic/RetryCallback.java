/*
 * A retry invalidates the dynamic feed's repository, and the fragment's scroll loader is read only
 * when the callback asks for it.
 */
package app.dynamic;

import app.card.PagingRetryCallback;

/** {@link PagingRetryCallback} of the dynamic feed. */
public final class RetryCallback extends PagingRetryCallback {
    public RetryCallback(DynamicFragment fragment, int kind) {
        super(() -> fragment.repository.invalidate(), () -> fragment.scrollLoader);
    }
}
