/*
 * Suspended-state frame for ApiService.map: savedObject, the LinkedHashMap and savedLong carry its
 * locals across a suspension, result receives the resumed value and label holds the resume point.
 */
package app.feed;

import java.util.LinkedHashMap;

public final class ServiceMapContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object savedObject;

    public LinkedHashMap map;

    public long savedLong;

    public Object result;

    public int label;

    public final ApiService service;

    public ServiceMapContinuation(ApiService apiService, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.service = apiService;
    }

    @Override // u3.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the map call as a resume.
        this.label |= Integer.MIN_VALUE;
        return this.service.map(null, 0L, this);
    }
}
