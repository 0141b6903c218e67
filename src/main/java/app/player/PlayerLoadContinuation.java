/*
 * Keeps the state of a suspended PlayerActivity.requestPlayUrl call across its suspension points.
 * This includes a PlaySource, a text, a long, two ints and several untyped objects. When the
 * awaited value arrives, it resumes that instance method on the stored activity.
 */
package app.player;

import blbl.cat3399.feature.player.PlayerActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.io.Serializable;

public final class PlayerLoadContinuation extends ContinuationImpl {

    public int savedOtherInt;

    public Object result;

    public int label;

    public Object savedArg;

    public Object savedTarget;

    public Object savedState;

    public Serializable savedSerializable;

    public PlaySource savedSource;

    public String savedText;

    public long savedLongValue;

    public int savedIntValue;

    public final PlayerActivity activity;

    public PlayerLoadContinuation(PlayerActivity playerActivity, Continuation continuation) {
        super(continuation);
        // The activity is kept because requestPlayUrl is an instance method, and resuming must
        // call it on the same activity that started it.
        this.activity = playerActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Marks the call as a resumption of the suspended function
        label |= 0x80000000;
        return activity.requestPlayUrl(null, null, 0L, null, 0, 0, null, this);
    }
}
