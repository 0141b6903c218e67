/*
 * Holds a suspended ApiService.fetchSpaceStat, which is one saved service with the result and a
 * label. On resume it stores the result, sets the label's sign bit and calls fetchSpaceStat again
 * with this frame.
 */
package app.feed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SpaceApiContinuationQ extends ContinuationImpl {
    public ApiService saved1;
    public Object result;
    public int label;
    public final ApiService spaceApi;

    public SpaceApiContinuationQ(ApiService spaceApi, Continuation continuation) {
        super(continuation);
        this.spaceApi = spaceApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.spaceApi.fetchSpaceStat(this);
    }
}
