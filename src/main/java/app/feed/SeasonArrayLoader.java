/*
 * Coroutine body that hands its JSONArray to LiveApi.parseArray and returns that result. invoke
 * makes a fresh copy through create and runs it with Unit, so the scope it receives is never read.
 */
package app.feed;

import org.json.JSONArray;

public final class SeasonArrayLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final JSONArray array;

    public SeasonArrayLoader(JSONArray jSONArray, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.array = jSONArray;
    }

    @Override // B3.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((SeasonArrayLoader) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override // u3.SuspendLambda
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new SeasonArrayLoader(this.array, continuation);
    }

    /**
     * There is no suspension point, so the whole parse runs in one step on whichever dispatcher
     * started it.
     */
    @Override // u3.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        C3.j.q(obj);
        LiveApi liveApi = LiveApi.INSTANCE;
        return LiveApi.parseArray(this.array);
    }
}
