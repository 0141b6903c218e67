/*
 * Suspended-state frame for BiliApi.parse: the three ints carry its locals across a suspension,
 * result receives the resumed value and label holds the resume point.
 */
package app.feed;

public final class BiliParseContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public int firstInt;

    public int secondInt;

    public int thirdInt;

    public Object result;

    public int label;

    public final BiliApi api;

    public BiliParseContinuation(BiliApi biliApi, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.api = biliApi;
    }

    @Override // u3.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the parse call below as a resume.
        this.label |= Integer.MIN_VALUE;
        return this.api.parse(0, 0, 0, 0L, this);
    }
}
