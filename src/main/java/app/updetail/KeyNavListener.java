/*
 * One OnKeyListener class serves three unrelated key handlers, chosen by the mode passed to the
 * constructor: 0 moves focus along a section's horizontal video row, 1 handles keys on the search
 * field, and any other value captures a key press for a player shortcut binding. The three owner
 * fields are untyped, and each mode casts them to its own types, so callers must pass them in the
 * order that branch expects. Returning true consumes the key, and returning false leaves it to the
 * framework's default focus handling or to the view itself.
 */
package app.updetail;

import android.os.Handler;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import app.focus.ToastUtils;
import app.net.api.AppSession;
import app.shortcut.ShortcutAction;
import app.playback.settings.PlayerCustomShortcut;
import app.playback.settings.Preferences;
import app.search.SearchController;
import app.settings.KeyBindDialog;
import app.settings.SettingsDialogs;
import app.util.FloatUtils;

import java.util.Iterator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class KeyNavListener implements View.OnKeyListener {
    public final Object ownerA;
    public final Object ownerB;
    public final Object ownerC;
    public final int i;

    public KeyNavListener(Object ownerA, Object ownerB, Object ownerC, int i) {
        this.i = i;
        this.ownerA = ownerA;
        this.ownerB = ownerB;
        this.ownerC = ownerC;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        switch (this.i) {
            case 0: {
                // D-pad navigation inside the video row of a section.
                RecyclerView recycler = (RecyclerView) this.ownerA;
                View itemView = (View) this.ownerB;
                SectionViewHolder section = (SectionViewHolder) this.ownerC;
                // Only key-down events move focus here; key-up events are left unconsumed.
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                // The holder is found from the pressed view. A view not in this row, or one whose
                // adapter position is NO_POSITION (-1) while an update is pending, is left to
                // default handling.
                RecyclerView.ViewHolder holder = recycler.findContainingViewHolder(itemView);
                if (holder == null) {
                    return false;
                }
                int position = holder.getBindingAdapterPosition();
                if (position == -1) {
                    return false;
                }
                RecyclerView.Adapter adapter = recycler.getAdapter();
                // A missing adapter counts as an empty row, which makes LEFT and RIGHT consume the
                // key and do nothing.
                int itemCount = adapter != null ? adapter.getItemCount() : 0;
                ScrollRunnable scroll;
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP: {
                        // If the framework can find a view above, returning false lets it move
                        // focus normally. Only at the top edge is onUpEdge asked, and the key is
                        // consumed only when that callback exists and returns true.
                        if (itemView.focusSearch(View.FOCUS_UP) != null) {
                            return false;
                        }
                        Function0 onUpEdge = section.onUpEdge;
                        return onUpEdge != null && (Boolean) onUpEdge.invoke();
                    }
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        // Down is consumed only when there is no focus target below, so focus
                        // stays put at the bottom edge; otherwise normal focus search moves it.
                        return itemView.focusSearch(View.FOCUS_DOWN) == null;
                    case KeyEvent.KEYCODE_DPAD_LEFT: {
                        // At the first item, or in an empty row, the key is swallowed so focus
                        // stays in place.
                        if (itemCount <= 0 || position <= 0) {
                            return true;
                        }
                        // The search starts from the item's root view rather than a child inside
                        // it, so the left target is measured from the whole card.
                        View container = recycler.findContainingItemView(itemView);
                        if (container != null) {
                            itemView = container;
                        }
                        View next = FocusFinder.getInstance().findNextFocus(recycler, itemView, View.FOCUS_LEFT);
                        if (next != null) {
                            View ancestor = next;
                            // The candidate is used only if walking its parents reaches this
                            // RecyclerView, so a view outside the row is not focused from here. If
                            // it is inside but refuses focus, the loop breaks and the scroll
                            // fallback runs.
                            while (ancestor != null) {
                                if (ancestor == recycler) {
                                    if (next.requestFocus()) {
                                        return true;
                                    }
                                    break;
                                }
                                ViewParent parent = ancestor.getParent();
                                ancestor = parent instanceof View ? (View) parent : null;
                            }
                        }
                        if (recycler.canScrollHorizontally(-1)) {
                            // No usable neighbour was found, so the row scrolls by 80% of the item
                            // width, at least 1 px; for example, a 200 px wide card scrolls 160 px
                            // left.
                            int step = FloatUtils.roundToInt(itemView.getWidth() * 0.8F);
                            recycler.scrollBy(-(step < 1 ? 1 : step), 0);
                        }
                        // Focusing the previous item is posted so it runs after the scroll;
                        // direction 1 makes ScrollRunnable target position - 1.
                        scroll = new ScrollRunnable(section, position, 1);
                        break;
                    }
                    case KeyEvent.KEYCODE_DPAD_RIGHT: {
                        if (itemCount <= 0) {
                            return true;
                        }
                        // On the last item the row asks for more videos, passing the section and
                        // position + 1, which is the index the first appended video will take. For
                        // example, on item 19 of 20 the request carries 20. The key is consumed
                        // even when no section is bound.
                        if (position >= itemCount - 1) {
                            // At the end of the row: ask for the next page.
                            UpDetailSection current = section.currentSection;
                            if (current == null) {
                                return true;
                            }
                            section.onRequestLoadMore.invoke(current, position + 1);
                            return true;
                        }
                        View container = recycler.findContainingItemView(itemView);
                        if (container != null) {
                            itemView = container;
                        }
                        View next = FocusFinder.getInstance().findNextFocus(recycler, itemView, View.FOCUS_RIGHT);
                        if (next != null) {
                            View ancestor = next;
                            while (ancestor != null) {
                                if (ancestor == recycler) {
                                    if (next.requestFocus()) {
                                        return true;
                                    }
                                    break;
                                }
                                ViewParent parent = ancestor.getParent();
                                ancestor = parent instanceof View ? (View) parent : null;
                            }
                        }
                        // This mirrors LEFT in the other direction: scroll 80% of the width
                        // rightwards, then post a ScrollRunnable with direction 0 to focus
                        // position + 1.
                        if (recycler.canScrollHorizontally(1)) {
                            int step = FloatUtils.roundToInt(itemView.getWidth() * 0.8F);
                            recycler.scrollBy(step < 1 ? 1 : step, 0);
                        }
                        scroll = new ScrollRunnable(section, position, 0);
                        break;
                    }
                    default:
                        return false;
                }
                // Only the LEFT and RIGHT branches reach here, and posting defers the focus change
                // until after this key event and any scrollBy above.
                recycler.post(scroll);
                return true;
            }
            case 1: {
                // Keys on the search input field.
                Ref.BooleanRef imeEditMode = (Ref.BooleanRef) this.ownerA;
                SearchController controller = (SearchController) this.ownerB;
                AppCompatEditText input = (AppCompatEditText) this.ownerC;
                boolean handled = false;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // UP is always consumed on key-down, so this key does not move focus upward
                    // out of the field.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        handled = true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        if (imeEditMode.element) {
                            return false;
                        }
                        // With IME editing off, LEFT moves into the on-screen key panel only when
                        // that panel is visible; otherwise the key is not consumed.
                        if (controller.binding.panelKeyboard.getVisibility() == View.VISIBLE) {
                            controller.selectKeyboardKey();
                            handled = true;
                        }
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER
                            || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) {
                        if (imeEditMode.element) {
                            return false;
                        }
                        // A confirm key switches the field into text input through
                        // showSearchInput, which receives the shared flag.
                        SearchController.showSearchInput(imeEditMode, input, controller);
                        handled = true;
                    }
                }
                // Key-up events and all other keys return false here.
                return handled;
            }
            default: {
                // Captures the next key press to bind it as a player shortcut.
                SettingsDialogs dialogs = (SettingsDialogs) this.ownerA;
                // forward is a flag shared with the caller, set to true just before a key is
                // handed to the dialog.
                Ref.BooleanRef forward = (Ref.BooleanRef) this.ownerB;
                KeyBindDialog keyBindDialog = (KeyBindDialog) this.ownerC;
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                // Held keys send repeats, and consuming them without binding means one press binds
                // one key.
                if (event.getRepeatCount() > 0) {
                    return true;
                }
                // Back-type keys are not consumed, so the dialog can handle them instead of
                // binding them.
                if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_BUTTON_B
                        || keyCode == KeyEvent.KEYCODE_ESCAPE) {
                    return false;
                }
                // Key codes of zero or below are consumed with no binding and no message.
                if (keyCode != 0 && keyCode > 0) {
                    // Confirm keys, and the back-type keys already returned above, do not reach
                    // the binding step.
                    if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_ESCAPE
                            && keyCode != KeyEvent.KEYCODE_BUTTON_B && keyCode != KeyEvent.KEYCODE_DPAD_CENTER
                            && keyCode != KeyEvent.KEYCODE_ENTER && keyCode != KeyEvent.KEYCODE_NUMPAD_ENTER) {
                        // Preferences must already be set on AppSession; if they are not, this
                        // throws an uninitialized-property exception.
                        Preferences prefs = AppSession.prefs;
                        if (prefs == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        PlayerCustomShortcut shortcut = null;
                        // The first stored custom shortcut that uses this key code supplies its
                        // action, which goes to the dialog with the key code; null means no
                        // shortcut uses the key.
                        Iterator iterator = prefs.getCustomShortcuts().iterator();
                        while (iterator.hasNext()) {
                            PlayerCustomShortcut candidate = (PlayerCustomShortcut) iterator.next();
                            if (candidate.keyCode == keyCode) {
                                shortcut = candidate;
                                break;
                            }
                        }
                        ShortcutAction action = shortcut != null ? shortcut.action : null;
                        forward.element = true;
                        keyBindDialog.onKeyBound(keyCode, action);
                        return true;
                    }
                    // A rejected key gets one of two short toast messages, picked by whether it is
                    // a confirm key, and is still consumed.
                    String message = keyCode != KeyEvent.KEYCODE_DPAD_CENTER && keyCode != KeyEvent.KEYCODE_ENTER
                            && keyCode != KeyEvent.KEYCODE_NUMPAD_ENTER
                            ? "\u8be5\u6309\u952e\u4e0d\u5141\u8bb8\u7ed1\u5b9a"
                            : "\u786e\u8ba4\u952e\u4e0d\u5141\u8bb8\u7ed1\u5b9a\uff0c\u8bf7\u6362\u7528\u5176\u4ed6\u6309\u952e";
                    Handler handler = ToastUtils.mainHandler;
                    ToastUtils.showShortToast(dialogs.controller.activity, message);
                }
                return true;
            }
        }
    }
}
