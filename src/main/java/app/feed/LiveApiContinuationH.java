/*
 * Keeps the suspended state of LiveApi.fetchLiveAreas, which is a saved LiveApi and int with the
 * last result and label. On resume it stores the result, sets the label's sign bit and calls
 * fetchLiveAreas again with 0 and this frame.
 */
package app.feed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LiveApiContinuationH extends ContinuationImpl {
    public LiveApi saved1;
    public int saved2;
    public Object result;
    public final LiveApi liveApi;
    public int label;

    public LiveApiContinuationH(LiveApi liveApi, Continuation continuation) {
        super(continuation);
        this.liveApi = liveApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.liveApi.fetchLiveAreas(0, this);
    }
}
