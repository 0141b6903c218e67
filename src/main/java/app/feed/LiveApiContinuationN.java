/*
 * Keeps the suspended state of ApiService.fetchRoomsPage, which is three saved ints with the last
 * result and a label. It calls back into an ApiService, not a LiveApi. On resume it re-enters
 * fetchRoomsPage with zero arguments and this frame, with the label's sign bit set.
 */
package app.feed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LiveApiContinuationN extends ContinuationImpl {
    public int saved1;
    public int saved2;
    public int saved3;
    public Object result;
    public int label;
    public final ApiService spaceApi;

    public LiveApiContinuationN(ApiService spaceApi, Continuation continuation) {
        super(continuation);
        this.spaceApi = spaceApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.spaceApi.fetchRoomsPage(0, 0, 0, 0L, this);
    }
}
