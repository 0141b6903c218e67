/*
 * Keeps the locals of a suspended PlayerActivity.buildRiskControlBypass call (three strings and a
 * JSONObject) across suspension. When the awaited value arrives, it resumes that function.
 */
package app.player;

import app.feed.BiliApiException;

import blbl.cat3399.feature.player.PlayerActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.json.JSONException;
import org.json.JSONObject;

public final class PlayerFetchContinuation extends ContinuationImpl {

    public String savedText;

    public JSONObject savedJson;

    public String savedSecondText;

    public String savedThirdText;

    public Object result;

    public int label;

    public PlayerFetchContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object playUrlData) {
        // Passing this object back lets the function find its saved fields and the stored result,
        // so it continues from where it stopped instead of starting over.
        result = playUrlData;
        // Marks the call as a resumption of the suspended function
        label |= 0x80000000;
        return PlayerActivity.buildRiskControlBypass(null, null, null, null, 0, null, null, null, this);
    }
}
