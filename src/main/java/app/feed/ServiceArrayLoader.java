/*
 * Coroutine body that hands its JSONArray to ApiService.parseArray and returns that result. invoke
 * makes a fresh copy through create and runs it with Unit, so the scope it receives is never read.
 */
package app.feed;

import org.json.JSONArray;

public final class ServiceArrayLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final JSONArray array;

    public ServiceArrayLoader(JSONArray jSONArray, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.array = jSONArray;
    }

    @Override // B3.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ServiceArrayLoader) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override // u3.SuspendLambda
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ServiceArrayLoader(this.array, continuation);
    }

    /**
     * There is no suspension point, so the whole parse runs in one step on whichever dispatcher
     * started it.
     */
    @Override // u3.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        C3.j.q(obj);
        ApiService apiService = ApiService.INSTANCE;
        return ApiService.parseArray(this.array);
    }
}
