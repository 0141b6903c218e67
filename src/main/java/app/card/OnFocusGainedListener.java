/*
 * Passes a view's focus gains to RecommendAdapter callbacks: mode 0 calls focusTop, mode 1 calls
 * focusBottom, and any other mode calls onCardsChanged.
 */
package app.card;

import android.view.View;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

// Runs one of the owner's callbacks, chosen by mode, when the view gains focus.
public final class OnFocusGainedListener implements View.OnFocusChangeListener {
    public final int mode;
    public final RecommendAdapter owner;

    public OnFocusGainedListener(RecommendAdapter cardMenuHost, int mode) {
        this.mode = mode;
        this.owner = cardMenuHost;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        Function0 callback;
        int mode = this.mode;
        RecommendAdapter cardMenuHost = this.owner;
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(cardMenuHost, "this$0");
                // Losing focus does nothing. The callback field is read at the moment of the
                // change and skipped if null, so a callback set after the listener is attached is
                // still used.
                if (hasFocus && (callback = cardMenuHost.focusTop) != null) {
                    callback.invoke();
                    break;
                }
                break;
            case 1:
                Intrinsics.checkNotNullParameter(cardMenuHost, "this$0");
                if (hasFocus && (callback = cardMenuHost.focusBottom) != null) {
                    callback.invoke();
                    break;
                }
                break;
            default:
                Intrinsics.checkNotNullParameter(cardMenuHost, "this$0");
                // Every mode other than 0 and 1 lands here.
                if (hasFocus && (callback = cardMenuHost.onCardsChanged) != null) {
                    callback.invoke();
                    break;
                }
                break;
        }
    }
}
