/*
 * Keeps two strings across the suspension points of PlayerActivity.requestRiskControlTryLook. When
 * the awaited value arrives, it re-enters that function.
 */
package app.player;

import blbl.cat3399.feature.player.PlayerActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PlayerDataContinuation extends ContinuationImpl {

    public String savedText;

    public String savedSecondText;

    public Object result;

    public int label;

    public PlayerDataContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Stores the awaited value where the resumed function picks it up, then calls back into it
        // with this object as its continuation.
        this.result = result;
        // Marks the call as a resumption of the suspended function
        label |= 0x80000000;
        return PlayerActivity.requestRiskControlTryLook(null, null, null, null, 0L, null, 0, 0, null, this);
    }
}
