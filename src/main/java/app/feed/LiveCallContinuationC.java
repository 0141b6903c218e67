package app.feed;

/**
 * Holds the state of a suspended LiveApi.fetchAreaGroups call, including L$0 and J$0.
 */
public final class LiveCallContinuationC extends u3.c_2 {
    public LiveApi L$0;
    public long J$0;
    public Object result;
    public int label;
    public final LiveApi this$0;

    public LiveCallContinuationC(LiveApi liveApi, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.this$0 = liveApi;
    }

    @Override
    public final Object o(Object result) {
        this.result = result;
        // Flags the call as resumed from a suspension.
        this.label |= Integer.MIN_VALUE;
        // Re-enters fetchAreaGroups with false and this object as the continuation.
        return this.this$0.fetchAreaGroups(false, this);
    }
}
