/*
 * Adapts EditorActionListener to TextView.OnEditorActionListener so the query field can take it;
 * each call is forwarded unchanged, and its boolean result tells the field whether the action was
 * consumed.
 */
package app.search;

import android.view.KeyEvent;
import android.widget.TextView;

import kotlin.jvm.internal.Ref;

/** The IME action of the query field: EditorActionListener's. */
public final class QueryEditorActionListener implements TextView.OnEditorActionListener {
    private final EditorActionListener delegate;

    public QueryEditorActionListener(Ref.BooleanRef imeEditMode, SearchController controller) {
        this.delegate = new EditorActionListener(imeEditMode, controller);
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        return delegate.onEditorAction(view, actionId, event);
    }
}
