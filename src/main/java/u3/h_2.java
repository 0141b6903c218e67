package u3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * kotlin.coroutines.jvm.internal.SuspendLambda under its shrunk name: j is create, o is invokeSuspend and
 * q is the context taken from the completion.
 */
public abstract class h_2 extends SuspendLambda {
    public final CoroutineContext q;

    public h_2(int arity, Continuation completion) {
        super(arity, completion);
        this.q = completion != null ? completion.getContext() : null;
    }

    public abstract Continuation j(Object value, Continuation completion);

    public abstract Object o(Object result);

    @Override
    public Continuation create(Object value, Continuation completion) {
        return j(value, completion);
    }

    @Override
    protected Object invokeSuspend(Object result) {
        return o(result);
    }
}
