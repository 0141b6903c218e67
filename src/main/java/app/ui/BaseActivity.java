/*
 * Base Activity that is its own LifecycleOwner through a LifecycleRegistry and routes key events
 * through FloatUtils before normal dispatch. onCreate injects ReportFragment so that lifecycle
 * events reach the registry. superDispatchKeyEvent exposes the plain Activity dispatch for the
 * KeyEventDispatcher.Component contract, so helpers can fall back to it.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.lifecycle.ReportFragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import support.FloatUtils;
import kotlin.jvm.internal.Intrinsics;

import androidx.core.view.KeyEventDispatcher;

public abstract class BaseActivity extends Activity implements LifecycleOwner, KeyEventDispatcher.Component {
    /**
     * Backs getLifecycle(); onSaveInstanceState and the events ReportFragment forwards move its
     * state.
     */
    public final LifecycleRegistry stateRegistry = new LifecycleRegistry(this);

    @Override
    public androidx.lifecycle.Lifecycle getLifecycle() {
        return stateRegistry;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches ReportFragment so that its static state is set up first.
        Object ignored = ReportFragment.Companion;
        // Called after super.onCreate, once ReportFragment has been touched.
        ReportFragment.injectIfNeededIn(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        // The state is set to CREATED before the superclass writes outState.
        stateRegistry.setCurrentState(Lifecycle.State.CREATED);
        super.onSaveInstanceState(outState);
    }

    /**
     * The decor view's handlers get the event first, and a true result ends dispatch. Otherwise
     * FloatUtils dispatches through this activity as the component, window and decor view.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        View decor = getWindow().getDecorView();
        Intrinsics.checkNotNullExpressionValue(decor, "window.decorView");
        if (FloatUtils.dispatchToView(decor, event)) {
            return true;
        }
        return FloatUtils.dispatchToActivity(this, decor, this, event);
    }

    @Override
    public final boolean superDispatchKeyEvent(KeyEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final boolean dispatchKeyShortcutEvent(KeyEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        View root = getWindow().getDecorView();
        Intrinsics.checkNotNullExpressionValue(root, "window.decorView");
        return FloatUtils.dispatchToView(root, event) || super.dispatchKeyShortcutEvent(event);
    }

}
