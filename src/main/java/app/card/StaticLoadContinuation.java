/*
 * Continuation for the static ActionSession.loadStatic. On resume it stores the result, sets the
 * sign bit of resultState and re-enters loadStatic with the owning session and this continuation.
 */
package app.card;

import app.player.layout.ActionSession;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StaticLoadContinuation extends ContinuationImpl {
    public Object result;

    public int resultState;

    public final ActionSession owner;

    public StaticLoadContinuation(ActionSession session, Continuation completion) {
        super(completion);
        this.owner = session;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resultState |= Integer.MIN_VALUE;
        return ActionSession.loadStatic(this.owner, null, this);
    }
}
