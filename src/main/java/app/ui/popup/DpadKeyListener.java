/*
 * Key listener for the row at position index in a vertical list of count rows. It runs the stored
 * action when Enter or D-pad center is released, and it consumes keys that would move focus out of
 * the list sideways or past either end. Both modes behave the same except for the label passed to
 * C3.j.g. Returning true marks the key as handled so the framework does not move focus; returning
 * false leaves it to normal handling.
 */
package app.ui.popup;

import android.view.KeyEvent;
import android.view.View;

public final class DpadKeyListener implements View.OnKeyListener {
    public final int mode;
    public final int index;
    public final int count;
    public final kotlin.jvm.functions.Function0 action;

    public DpadKeyListener(int index, int count, C3.k_2 action, int mode) {
        this.mode = mode;
        this.index = index;
        this.count = count;
        this.action = (kotlin.jvm.functions.Function0) action;
    }

    @Override
    public final boolean onKey(View it, int keyCode, KeyEvent event) {
        switch (this.mode) {
            case 0:
                kotlin.jvm.functions.Function0 action1 = this.action;
                C3.j.g(action1, "$onToggle");
                // Enter acts only on ACTION_UP. The DOWN event returns false, so one press fires
                // the action once.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() != KeyEvent.ACTION_UP) {
                        return false;
                    }
                    action1.invoke();
                    return true;
                }
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        // Up is consumed on the first row (index 0), so focus cannot leave the
                        // list upward. On any later row it returns false and normal focus search
                        // moves up.
                        if (this.index <= 0) {
                            return true;
                        }
                        return false;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        // Down is consumed on the last row, for example index 4 with count 5, so
                        // focus cannot leave the list downward.
                        if (this.index >= this.count - 1) {
                            return true;
                        }
                        return false;
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                    // Left and right are always consumed, which keeps focus inside the vertical
                    // list.
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        return true;
                    default:
                        return false;
                }
                // Only D-pad center reaches this point, and it follows the same release-only rule
                // as Enter.
                if (event.getAction() != KeyEvent.ACTION_UP) {
                    return false;
                }
                action1.invoke();
                return true;
            default:
                kotlin.jvm.functions.Function0 action2 = this.action;
                C3.j.g(action2, "$onClick");
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() != KeyEvent.ACTION_UP) {
                        return false;
                    }
                    action2.invoke();
                    return true;
                }
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (this.index <= 0) {
                            return true;
                        }
                        return false;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (this.index >= this.count - 1) {
                            return true;
                        }
                        return false;
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        return true;
                    default:
                        return false;
                }
                if (event.getAction() != KeyEvent.ACTION_UP) {
                    return false;
                }
                action2.invoke();
                return true;
        }
    }
}
