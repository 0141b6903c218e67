/*
 * Suspended-state frame for BiliApi.extract: the Long, Double and JSONObject fields carry its
 * locals across a suspension, result receives the resumed value, and label holds the resume point.
 */
package app.feed;

import org.json.JSONObject;

public final class BiliExtractContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Long firstLong;

    public JSONObject json;

    public Long secondLong;

    public Long thirdLong;

    public Double savedDouble;

    public Object result;

    public Long fourthLong;

    public Long fifthLong;

    public int label;

    public final BiliApi api;

    public BiliExtractContinuation(BiliApi biliApi, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.api = biliApi;
    }

    @Override // u3.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells extract it is resuming from this frame.
        this.label |= Integer.MIN_VALUE;
        return this.api.extract(null, null, null, this);
    }
}
