/*
 * Keeps only the last result and a label for a suspended LiveApi.fetchRoomList. On resume it
 * stores the result, sets the label's sign bit and calls fetchRoomList again with 0 and this
 * frame.
 */
package app.feed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LiveApiContinuationI extends ContinuationImpl {
    public Object result;
    public int label;
    public final LiveApi liveApi;

    public LiveApiContinuationI(LiveApi liveApi, Continuation continuation) {
        super(continuation);
        this.liveApi = liveApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.liveApi.fetchRoomList(0, this);
    }
}
