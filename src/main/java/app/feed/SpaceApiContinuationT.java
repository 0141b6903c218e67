/*
 * Holds a suspended ApiService.fetchSpaceArchives: a saved string, three nullable longs and two
 * ints, plus the result and a label. On resume it sets the label's sign bit and calls
 * fetchSpaceArchives again with placeholder arguments and this frame.
 */
package app.feed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SpaceApiContinuationT extends ContinuationImpl {
    public String saved1;
    public Long saved2;
    public Long saved3;
    public Long saved4;
    public int saved5;
    public int saved6;
    public Object result;
    public final ApiService spaceApi;
    public int label;

    public SpaceApiContinuationT(ApiService spaceApi, Continuation continuation) {
        super(continuation);
        this.spaceApi = spaceApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.spaceApi.fetchSpaceArchives(null, null, null, null, 0, 0, this);
    }
}
