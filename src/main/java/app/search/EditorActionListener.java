package app.search;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * Submits search when in edit mode and the IME fires a SEARCH action.
 * Checks imeEditMode guard before dispatching. Returns true when the action
 * was consumed.
 */
public final class EditorActionListener implements android.widget.TextView.OnEditorActionListener {
    /**
     * Held as a reference, so each action reads the flag's current value rather than the value at
     * construction.
     */
    public final Ref.BooleanRef $imeEditMode;
    public final SearchController owner;

    public EditorActionListener(Ref.BooleanRef imeEditMode, SearchController owner) {
        this.$imeEditMode = imeEditMode;
        this.owner = owner;
    }

    @Override
    public final boolean onEditorAction(android.widget.TextView textView, int actionId, android.view.KeyEvent event) {
        Ref.BooleanRef imeEditMode = this.$imeEditMode;
        Intrinsics.checkNotNullParameter(imeEditMode, "$imeEditMode");
        SearchController owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        boolean isSearchAction = actionId == android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH;
        // Other actions, or a search action outside edit mode, return false so the editor's
        // default handling runs.
        if (!imeEditMode.element || !isSearchAction) {
            return false;
        }
        owner.callbacks.submitSearch();
        return true;
    }
}
