package category;

import android.view.KeyEvent;
import android.view.View;

import app.focus.FocusHost;
import app.ui.actions.RefreshTarget;

/**
 * Key listener on the tab views of a tabbed screen (kind 0 categories, 1 custom page, 3 home,
 * 4 live, 5 my, 6 search): Down on a tab moves the focus into the current page the way the screen
 * wants it; other keys keep their usual handling.
 */
public class TabKeyListener implements View.OnKeyListener {
    public final Object owner;
    public final int kind;

    public TabKeyListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_DPAD_DOWN || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        if (owner instanceof CategoryFragment) {
            CategoryFragment category = (CategoryFragment) owner;
            if (category.binding == null) {
                return false;
            }
            category.checkPendingSwitch();
        } else if (owner instanceof FocusHost) {
            ((FocusHost) owner).requestDefaultFocus();
        } else if (owner instanceof RefreshTarget) {
            ((RefreshTarget) owner).onFocusUp();
        }
        // Used when the focus left the tab; else the usual focus search moves it.
        return !view.isFocused();
    }
}
