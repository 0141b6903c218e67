package app.feed;

/**
 * Holds the state of a suspended LiveApi.fetchAreaDetails call so it can be resumed.
 */
public final class LiveCallContinuationB extends u3.c_2 {
    public Object result;
    public int label;
    public final LiveApi this$0;

    public LiveCallContinuationB(LiveApi liveApi, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.this$0 = liveApi;
    }

    @Override
    public final Object o(Object result) {
        this.result = result;
        // Flags the call as resumed from a suspension.
        this.label |= Integer.MIN_VALUE;
        // Re-enters fetchAreaDetails with this object as the continuation; the other arguments are zero
        // or null.
        return this.this$0.fetchAreaDetails(0, 0, 0, 0, null, this);
    }
}
