/*
 * Suspended-state frame for SegmentStore.load, which keeps no other locals: result receives the
 * resumed value and label records where load continues.
 */
package app.feed;

public final class SegmentLoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object result;

    public final SegmentStore store;

    public int label;

    public SegmentLoadContinuation(SegmentStore segmentStore, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.store = segmentStore;
    }

    @Override // u3.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the load call as a resume.
        this.label |= Integer.MIN_VALUE;
        return this.store.load(false, this);
    }
}
