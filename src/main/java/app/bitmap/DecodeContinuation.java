/*
 * Continuation state for the suspending EmojiConfig.load. It holds the resume label and the saved
 * machine and context fields. On resumption it stores the result and calls load again, passing
 * itself.
 */
package app.bitmap;

import android.content.Context;

public final class DecodeContinuation extends u3.c_2 {
    public EmojiConfig machine;
    public int label;
    public Context context;
    public Object result;

    public DecodeContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
        EmojiConfig instance = EmojiConfig.INSTANCE;
    }

    @Override
    public final Object o(Object result) {
        this.result = result;
        // Mark this continuation as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        return EmojiConfig.load(null, this);
    }
}
