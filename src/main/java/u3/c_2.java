/*
 * Sends the continuation's resume step to the abstract o, so each subclass supplies the body of
 * its suspend function's state machine.
 */
package u3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * kotlin.coroutines.jvm.internal.ContinuationImpl under its shrunk name: o is invokeSuspend.
 */
public abstract class c_2 extends ContinuationImpl {
    public c_2(Continuation completion) {
        super(completion);
    }

    public abstract Object o(Object result);

    @Override
    protected Object invokeSuspend(Object result) {
        return o(result);
    }
}
