/*
 * Resumes ApiService.fetchSpaceRelation, which is called statically, so no service reference is
 * held. Only the result and a label are kept, with the label's sign bit marking the resume.
 */
package app.feed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SpaceApiContinuationU extends ContinuationImpl {
    public Object result;
    public int label;

    public SpaceApiContinuationU(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ApiService.fetchSpaceRelation(null, false, this);
    }
}
