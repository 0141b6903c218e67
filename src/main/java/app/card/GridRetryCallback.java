package app.card;

/** {@link PagingRetryCallback} of the video grid. */
public final class GridRetryCallback extends PagingRetryCallback {
    public GridRetryCallback(VideoGridFragment fragment, int kind) {
        super(() -> fragment.pager.invalidate(), () -> fragment.scrollPager);
    }
}
