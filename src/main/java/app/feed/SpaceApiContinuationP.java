/*
 * Holds a suspended ApiService.fetchPgcFollowAction: the saved service, a string and an ApiResult,
 * plus the result and a label. On resume the label's sign bit is set and fetchPgcFollowAction is
 * re-entered with null and this frame.
 */
package app.feed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SpaceApiContinuationP extends ContinuationImpl {
    public ApiService saved1;
    public String saved2;
    public ApiResult saved3;
    public Object result;
    public int label;
    public final ApiService spaceApi;

    public SpaceApiContinuationP(ApiService spaceApi, Continuation continuation) {
        super(continuation);
        this.spaceApi = spaceApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.spaceApi.fetchPgcFollowAction(null, this);
    }
}
