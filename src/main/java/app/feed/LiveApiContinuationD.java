/*
 * Keeps the suspended state of LiveApi.fetchRoomInfo, which is one saved long, the last result and
 * a label. On resume it re-enters that method with itself as the frame and the label's sign bit
 * set.
 */
package app.feed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LiveApiContinuationD extends ContinuationImpl {
    public long saved1;
    public Object result;
    public int label;
    public final LiveApi liveApi;

    public LiveApiContinuationD(LiveApi liveApi, Continuation continuation) {
        super(continuation);
        this.liveApi = liveApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.liveApi.fetchRoomInfo(0L, this);
    }
}
