package app.feed;

import org.json.JSONArray;

/**
 * Coroutine body that passes the captured array to LiveApi.parseArray and returns its result.
 * create builds a fresh instance with the same array for every new continuation.
 */
public final class SeasonArrayLoader extends u3.SuspendLambda implements B3.Function2 {

    public final JSONArray array;

    public SeasonArrayLoader(JSONArray jSONArray, s3.Continuation continuation) {
        super(2, continuation);
        this.array = jSONArray;
    }

    @Override // B3.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((SeasonArrayLoader) create((K3.CoroutineScope) obj, (s3.Continuation) obj2)).invokeSuspend(n3.Unit.INSTANCE);
    }

    @Override // u3.SuspendLambda
    public final s3.Continuation create(Object obj, s3.Continuation continuation) {
        return new SeasonArrayLoader(this.array, continuation);
    }

    @Override // u3.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        C3.j.q(obj);
        LiveApi liveApi = LiveApi.INSTANCE;
        return LiveApi.parseArray(this.array);
    }
}
