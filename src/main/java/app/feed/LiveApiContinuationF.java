/*
 * Keeps the suspended state of LiveApi.fetchLiveStatus: a saved LiveApi, an int and a boolean,
 * plus the last result and a label. On resume it re-enters fetchLiveStatus with placeholder
 * arguments and this frame, with the label's sign bit set.
 */
package app.feed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LiveApiContinuationF extends ContinuationImpl {
    public LiveApi saved1;
    public int saved2;
    public boolean saved3;
    public Object result;
    public int label;
    public final LiveApi liveApi;

    public LiveApiContinuationF(LiveApi liveApi, Continuation continuation) {
        super(continuation);
        this.liveApi = liveApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.liveApi.fetchLiveStatus(0L, 0, false, this);
    }
}
