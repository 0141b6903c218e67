/*
 * Suspended-state frame for ApiService.write: savedService, text, savedLong and the two ints carry
 * its locals across a suspension, result receives the resumed value and label holds the resume
 * point.
 */
package app.feed;

public final class ServiceWriteContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public ApiService savedService;

    public String text;

    public long savedLong;

    public int firstInt;

    public int secondInt;

    public Object result;

    public final ApiService service;

    public int label;

    public ServiceWriteContinuation(ApiService apiService, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.service = apiService;
    }

    @Override // u3.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the write call as a resume.
        this.label |= Integer.MIN_VALUE;
        return this.service.write(0, 0, 0L, null, this);
    }
}
