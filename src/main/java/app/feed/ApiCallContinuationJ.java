package app.feed;

/**
 * Holds the state of a suspended ApiService.loadCommentPage call so it can be resumed.
 */
public final class ApiCallContinuationJ extends u3.c_2 {
    public Object result;
    public int label;
    public final ApiService this$0;

    public ApiCallContinuationJ(ApiService apiService, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.this$0 = apiService;
    }

    @Override
    public final Object o(Object result) {
        this.result = result;
        // Flags the call as resumed from a suspension.
        this.label |= Integer.MIN_VALUE;
        // Re-enters loadCommentPage with this object as the continuation; the numeric arguments are all
        // zero.
        return this.this$0.loadCommentPage(0, 0L, 0, 0, 0, 0, this);
    }
}
