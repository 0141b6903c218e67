/*
 * Suspended-state frame for ApiService.parse: the three Longs, text and the two ints carry its
 * locals across a suspension, result receives the resumed value and label holds the resume point.
 */
package app.feed;

public final class ServiceParseContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Long firstLong;

    public String text;

    public Long secondLong;

    public Long thirdLong;

    public int firstInt;

    public int secondInt;

    public Object result;

    public int label;

    public final ApiService service;

    public ServiceParseContinuation(ApiService apiService, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.service = apiService;
    }

    @Override // u3.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the parse call below as a resume.
        this.label |= Integer.MIN_VALUE;
        return this.service.parse(null, null, null, null, 0, 0, this);
    }
}
