package app.ui.popup;

import android.view.View;

import java.lang.ref.Reference;

import app.compat.CompatDelegate;
import kotlin.jvm.functions.Function0;

/**
 * The record of the popup that a PopupHost shows: its root view (anchor), whether Back or a tap
 * outside closes it, the button that took focus first, the focus to give back when it closes
 * (compat), its Back callback (scope) and focus watcher, and the last view focused inside it.
 */
public final class FocusChangeListener {
    public final View anchor;
    public final boolean dismissible;
    public final View fallback;
    public final CompatDelegate compat;
    public final ScaledResources scope;
    public final FocusWatcher focusListener;
    public final Function0 onClose;
    public final Function0 restoreGuard;
    public boolean dismissing;
    public Reference lastFocus;

    public FocusChangeListener(View anchor, boolean dismissible, View fallback, CompatDelegate compat, ScaledResources scope, FocusWatcher focusListener, Function0 onClose, Function0 restoreGuard) {
        this.anchor = anchor;
        this.dismissible = dismissible;
        this.fallback = fallback;
        this.compat = compat;
        this.scope = scope;
        this.focusListener = focusListener;
        this.onClose = onClose;
        this.restoreGuard = restoreGuard;
    }
}
