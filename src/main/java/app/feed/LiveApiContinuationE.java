/*
 * Keeps the suspended state of LiveApi.fetchPlayUrl: two saved ints, a JSON object, the last
 * result and a label. On resume it stores the result, sets the label's sign bit and re-enters
 * fetchPlayUrl with zero arguments and itself.
 */
package app.feed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import org.json.JSONObject;

public final class LiveApiContinuationE extends ContinuationImpl {
    public int saved1;
    public int saved2;
    public JSONObject json;
    public Object result;
    public int label;
    public final LiveApi liveApi;

    public LiveApiContinuationE(LiveApi liveApi, Continuation continuation) {
        super(continuation);
        this.liveApi = liveApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.liveApi.fetchPlayUrl(0, 0, this);
    }
}
