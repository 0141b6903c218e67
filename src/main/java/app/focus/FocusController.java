package app.focus;

import android.app.Activity;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import kotlin.jvm.functions.Function0;

/**
 * Watches the focus of a window while a panel is shown: when focus moves to a view outside the
 * panel, onFocusLeft runs (the live player hides its menu that way).
 */
public final class FocusController implements ViewTreeObserver.OnGlobalFocusChangeListener {
    public final Activity activity;
    public final Function0 onFocusLeft;
    public View panel;

    public FocusController(Activity activity, Function0 onFocusLeft) {
        this.activity = activity;
        this.onFocusLeft = onFocusLeft;
    }

    /** Starts watching for focus leaving panel. */
    public void attach(View panel) {
        detach();
        this.panel = panel;
        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener(this);
    }

    public void detach() {
        if (panel == null) return;
        panel = null;
        ViewTreeObserver observer = activity.getWindow().getDecorView().getViewTreeObserver();
        if (observer.isAlive()) observer.removeOnGlobalFocusChangeListener(this);
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        View p = panel;
        if (p == null || newFocus == null) return;
        for (View v = newFocus; v != null; ) {
            if (v == p) return;
            ViewParent parent = v.getParent();
            v = parent instanceof View ? (View) parent : null;
        }
        onFocusLeft.invoke();
    }
}
