package app.feed;

public final class SegmentInvokeContinuation extends u3.ContinuationImpl {

    public Object result;

    public final SegmentStore store;

    public int label;

    public SegmentInvokeContinuation(SegmentStore segmentStore, s3.Continuation continuation) {
        super(continuation);
        this.store = segmentStore;
    }

    @Override // u3.ContinuationImpl
    public final Object invokeSuspend(Object obj) throws BiliApiException {
        this.result = obj;
        // The sign bit on label marks a resume, so invoke continues from this frame.
        this.label |= Integer.MIN_VALUE;
        return this.store.invoke(this);
    }
}
