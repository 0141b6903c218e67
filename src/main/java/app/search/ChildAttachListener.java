package app.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Gives the items of a search page list their listeners as they attach: FocusListenerBinder of the list's kind. */
public final class ChildAttachListener implements RecyclerView.OnChildAttachStateChangeListener {
    private final FocusListenerBinder delegate;

    public ChildAttachListener(SearchController controller, int kind) {
        this.delegate = new FocusListenerBinder(controller, kind);
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        delegate.onChildViewAttachedToWindow(view);
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        delegate.onChildViewDetachedFromWindow(view);
    }
}
