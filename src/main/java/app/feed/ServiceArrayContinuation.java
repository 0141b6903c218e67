package app.feed;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Frame for ApiService.feed. json, array and the two ints keep its locals across suspension,
 * and result receives the resumed value.
 */
public final class ServiceArrayContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public JSONObject json;

    public JSONArray array;

    public int firstInt;

    public int secondInt;

    public Object result;

    public int label;

    public final ApiService service;

    public ServiceArrayContinuation(ApiService apiService, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.service = apiService;
    }

    @Override // u3.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.service.feed(0, 0, this);
    }
}
