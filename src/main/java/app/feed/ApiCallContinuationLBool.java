package app.feed;

/**
 * Holds the state of a suspended ApiService.getDmFilterUser call, including a saved ApiSessionState
 * and two longs.
 */
public final class ApiCallContinuationLBool extends u3.c_2 {
    public ApiSessionState L$0;
    public long L$1;
    public long L$2;
    public Object result;
    public int label;
    public final ApiService this$0;

    public ApiCallContinuationLBool(ApiService apiService, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.this$0 = apiService;
    }

    @Override
    public final Object o(Object result) {
        this.result = result;
        // Flags the call as resumed from a suspension.
        this.label |= Integer.MIN_VALUE;
        // Re-enters getDmFilterUser with false and this object as the continuation.
        return this.this$0.getDmFilterUser(false, this);
    }
}
