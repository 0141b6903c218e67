/*
 * Frame used to resume ApiService.updateFavorites. When resumed, it records the delivered result
 * and sets the label's sign bit to mark the resume. It then calls updateFavorites again with 0L,
 * null, null and this frame.
 */
package app.feed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resumes a suspended updateFavorites call. No locals are saved, only result and label.
 */
public final class SpaceApiContinuationO extends ContinuationImpl {
    public Object result;
    public int label;
    public final ApiService spaceApi;

    public SpaceApiContinuationO(ApiService spaceApi, Continuation continuation) {
        super(continuation);
        this.spaceApi = spaceApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.spaceApi.updateFavorites(0L, null, null, this);
    }
}
