package app.feed;

public final class BiliFetchContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public long savedLong;

    public Object result;

    public final BiliApi api;

    public int label;

    public BiliFetchContinuation(BiliApi biliApi, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.api = biliApi;
    }

    @Override // u3.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label marks a resume, so fetchSpaceAccInfo continues with savedLong rather than
        // restarting.
        this.label |= Integer.MIN_VALUE;
        return this.api.fetchSpaceAccInfo(0L, this);
    }
}
