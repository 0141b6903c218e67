/*
 * Hands RecyclerView's child attach and detach callbacks to a and b, which receive each item view
 * as it is attached to the window or detached from it.
 */
package w1;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * androidx.recyclerview.widget.RecyclerView.OnChildAttachStateChangeListener under its shrunk name:
 * a = onChildViewAttachedToWindow, b = onChildViewDetachedFromWindow.
 */
public interface X_2 extends RecyclerView.OnChildAttachStateChangeListener {
    void a(View view);

    void b(View view);

    @Override
    default void onChildViewAttachedToWindow(View view) {
        a(view);
    }

    @Override
    default void onChildViewDetachedFromWindow(View view) {
        b(view);
    }
}
