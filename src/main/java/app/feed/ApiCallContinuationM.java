package app.feed;

/**
 * Holds the state of a suspended ApiService.fetchDanmakuSegment call, including J$0 and I$0.
 */
public final class ApiCallContinuationM extends u3.c_2 {
    public long J$0;
    public int I$0;
    public Object result;
    public int label;
    public final ApiService this$0;

    public ApiCallContinuationM(ApiService apiService, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.this$0 = apiService;
    }

    @Override
    public final Object o(Object result) {
        this.result = result;
        // Flags the call as resumed from a suspension.
        this.label |= Integer.MIN_VALUE;
        // Re-enters fetchDanmakuSegment with this object as the continuation, a zero id and a zero count.
        return this.this$0.fetchDanmakuSegment(0L, 0, this);
    }
}
