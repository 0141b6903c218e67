/*
 * Runs ApiService.parseArray on a captured JSONArray as a two-argument coroutine body. g builds a
 * fresh instance through j and runs its body o, and o returns whatever parseArray returns.
 */
package app.feed;

import org.json.JSONArray;

public final class ArrayParseLambda extends u3.h_2 implements B3.p_2 {
    public final JSONArray $array;

    public ArrayParseLambda(JSONArray array, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.$array = array;
    }

    @Override
    public final Object g(Object scope, Object completion) {
        return ((ArrayParseLambda) j((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion)).o(n3.k_2.a);
    }

    @Override
    public final kotlin.coroutines.Continuation j(Object value, kotlin.coroutines.Continuation completion) {
        // Each call gets a new instance bound to the given completion, which shares the same
        // captured array.
        return new ArrayParseLambda(this.$array, completion);
    }

    @Override
    public final Object o(Object result) {
        C3.j.q(result);
        ApiService apiService = ApiService.INSTANCE;
        return ApiService.parseArray(this.$array);
    }
}
