/*
 * Frame for resuming ApiService.reportHistory, holding only the delivered result and a label. On
 * resume the label's sign bit is set, and reportHistory is re-entered with zero ids, a null
 * argument and this frame.
 */
package app.feed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resumes a suspended reportHistory call. A BiliApiException from it propagates.
 */
public final class SpaceApiContinuationS extends ContinuationImpl {
    public Object result;
    public int label;
    public final ApiService spaceApi;

    public SpaceApiContinuationS(ApiService spaceApi, Continuation continuation) {
        super(continuation);
        this.spaceApi = spaceApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.spaceApi.reportHistory(0L, 0L, 0L, null, this);
    }
}
