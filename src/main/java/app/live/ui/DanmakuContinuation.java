/*
 * Lets DanmakuSession.runSession resume itself: o stores the incoming result, sets the top bit of
 * label with Integer.MIN_VALUE and calls runSession again with this same object.
 */
package app.live.ui;

import live.DanmakuSession;

public final class DanmakuContinuation extends u3.c_2 {
    public final DanmakuSession this$0;
    public int label;
    public Object result;
    public DanmakuSession L$0;

    public DanmakuContinuation(final DanmakuSession this$0, final kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = this$0;
    }

    @Override
    public final Object o(final Object result) {
        this.result = result;
        int label = this.label;
        this.label = (Integer.MIN_VALUE | label);
        return this.this$0.runSession(this);
    }
}
