/*
 * Suspended-state frame for SegmentStore.invoke, which keeps no locals: result receives the
 * resumed value and label records where invoke continues.
 */
package app.feed;

public final class SegmentInvokeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object result;

    public final SegmentStore store;

    public int label;

    public SegmentInvokeContinuation(SegmentStore segmentStore, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.store = segmentStore;
    }

    @Override // u3.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the invoke call below as a resume.
        this.label |= Integer.MIN_VALUE;
        return this.store.invoke(this);
    }
}
