package app.feed;

import org.json.JSONArray;

/**
 * Runs ApiService.parseArray on the captured array as a coroutine body. Each run gets its own
 * instance from j.
 */
public final class ArrayParseLambda extends u3.h_2 implements B3.p_2 {
    public final JSONArray $array;

    public ArrayParseLambda(JSONArray array, s3.d_2 completion) {
        super(2, completion);
        this.$array = array;
    }

    @Override
    public final Object g(Object scope, Object completion) {
        return ((ArrayParseLambda) j((K3.A_2) scope, (s3.d_2) completion)).o(n3.k_2.a);
    }

    @Override
    public final s3.d_2 j(Object value, s3.d_2 completion) {
        // The value argument is ignored; only the captured array carries over.
        return new ArrayParseLambda(this.$array, completion);
    }

    @Override
    public final Object o(Object result) {
        C3.j.q(result);
        ApiService apiService = ApiService.INSTANCE;
        return ApiService.parseArray(this.$array);
    }
}
