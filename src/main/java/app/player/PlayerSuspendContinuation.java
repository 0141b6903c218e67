/*
 * Keeps a JSONObject and a PlayRequest across the suspension of PlayerActivity.fetchPlayData. When
 * the awaited value arrives, it resumes that instance method on the stored activity.
 */
package app.player;

import blbl.cat3399.feature.player.PlayerActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.json.JSONObject;

public final class PlayerSuspendContinuation extends ContinuationImpl {

    public JSONObject savedJson;

    public PlayRequest savedRequest;

    public Object result;

    public int label;

    public final PlayerActivity activity;

    public PlayerSuspendContinuation(PlayerActivity playerActivity, Continuation continuation) {
        super(continuation);
        this.activity = playerActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the value, then calls back on the same activity, so fetchPlayData continues from
        // its saved state rather than starting afresh.
        result = obj;
        // Marks the call as a resumption of the suspended function
        label |= 0x80000000;
        int classFlags = PlayerActivity.classFlags;
        return activity.fetchPlayData(null, null, 0L, null, this);
    }
}
