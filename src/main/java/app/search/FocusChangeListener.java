/*
 * Reacts to the search field losing focus by queueing a UiActionRunnable on the field with the
 * controller, the field and the shared edit-mode flag; gaining focus does nothing.
 */
package app.search;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * When the search field loses focus, posts a UiActionRunnable on it
 * that receives the owner, the field and the IME edit-mode flag.
 */
public final class FocusChangeListener implements android.view.View.OnFocusChangeListener {
    public final androidx.appcompat.widget.AppCompatEditText $input;
    public final SearchController owner;
    /**
     * A Ref wrapper, so a change made through it by the posted task or by any other holder of the
     * same Ref is seen here too.
     */
    public final Ref.BooleanRef $imeEditMode;

    public FocusChangeListener(Ref.BooleanRef imeEditMode, androidx.appcompat.widget.AppCompatEditText input, SearchController owner) {
        this.$input = input;
        this.owner = owner;
        this.$imeEditMode = imeEditMode;
    }

    @Override
    public final void onFocusChange(android.view.View view, boolean hasFocus) {
        androidx.appcompat.widget.AppCompatEditText input = this.$input;
        Intrinsics.checkNotNullParameter(input, "$input");
        SearchController owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Ref.BooleanRef imeEditMode = this.$imeEditMode;
        Intrinsics.checkNotNullParameter(imeEditMode, "$imeEditMode");
        if (!hasFocus) {
            // Posting defers the work until the current focus-change dispatch has returned.
            input.post(new app.ui.tasks.UiActionRunnable(owner, input, imeEditMode, 13, false));
        }
    }
}
