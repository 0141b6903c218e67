/*
 * Continuation that ActionSession.load uses to suspend and resume. On resume it stores the result,
 * sets the sign bit of resultState and calls owner.load again, passing itself.
 */
package app.card;

import app.player.layout.ActionSession;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
    public Object result;

    public int resultState;

    public final ActionSession owner;

    public LoadContinuation(ActionSession session, Continuation completion) {
        super(completion);
        this.owner = session;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resultState |= Integer.MIN_VALUE;
        return this.owner.load(null, this);
    }
}
