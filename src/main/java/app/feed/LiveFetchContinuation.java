/*
 * Suspended-state frame for LiveApi.fetch: savedLong carries its long local across a suspension,
 * result receives the resumed value and label holds the resume point.
 */
package app.feed;

public final class LiveFetchContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public long savedLong;

    public Object result;

    public int label;

    public final LiveApi api;

    public LiveFetchContinuation(LiveApi liveApi, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.api = liveApi;
    }

    @Override // u3.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the fetch call as a resume.
        this.label |= Integer.MIN_VALUE;
        return this.api.fetch(0L, this);
    }
}
