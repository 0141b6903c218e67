package app.feed;

/**
 * Holds the state of a suspended ApiService.addCoin call, including the extra fields Z$0, L$0,
 * L$1 and I$0.
 */
public final class ApiCallContinuationI extends u3.c_2 {
    public boolean Z$0;
    public String L$0;
    public Long L$1;
    public int I$0;
    public Object result;
    public int label;
    public final ApiService this$0;

    public ApiCallContinuationI(ApiService apiService, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.this$0 = apiService;
    }

    @Override
    public final Object o(Object result) {
        this.result = result;
        // Flags the call as resumed from a suspension.
        this.label |= Integer.MIN_VALUE;
        // Re-enters addCoin with this object as the continuation; the other arguments are null,
        // zero or false.
        return this.this$0.addCoin(null, null, 0, false, this);
    }
}
