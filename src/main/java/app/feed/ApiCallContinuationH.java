package app.feed;

/**
 * Holds the state of a suspended ApiService.fetchRecommend call so it can be resumed.
 */
public final class ApiCallContinuationH extends u3.c_2 {
    public Object result;
    public int label;
    public final ApiService this$0;

    public ApiCallContinuationH(ApiService apiService, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.this$0 = apiService;
    }

    @Override
    public final Object o(Object result) {
        this.result = result;
        // Flags the call as resumed from a suspension.
        this.label |= Integer.MIN_VALUE;
        // Re-enters fetchRecommend with this object as the continuation; the other arguments are passed as
        // null.
        return this.this$0.fetchRecommend(null, null, this);
    }
}
