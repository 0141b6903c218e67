package app.feed;

/**
 * Holds the state of a suspended BiliApi.fetchVideoInfoByAid call so it can be resumed.
 */
public final class ApiCallContinuationL extends u3.c_2 {
    public Object result;
    public int label;
    public final BiliApi this$0;

    public ApiCallContinuationL(BiliApi biliApi, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.this$0 = biliApi;
    }

    @Override
    public final Object o(Object result) {
        this.result = result;
        // Flags the call as resumed from a suspension.
        this.label |= Integer.MIN_VALUE;
        // Re-enters fetchVideoInfoByAid with this object as the continuation and a zero id.
        return this.this$0.fetchVideoInfoByAid(0L, this);
    }
}
