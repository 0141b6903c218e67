/*
 * Installs a mode 0 KeyNavListener on each child of a section's video row when it attaches, bound
 * to that row and section, and removes it on detach.
 */
package app.updetail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class KeyListenerBinder implements RecyclerView.OnChildAttachStateChangeListener {
    public final RecyclerView recycler;
    public final SectionViewHolder section;

    public KeyListenerBinder(RecyclerView recycler, SectionViewHolder section) {
        this.recycler = recycler;
        this.section = section;
    }

    @Override
    public final void onChildViewAttachedToWindow(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        view.setOnKeyListener(new KeyNavListener(this.recycler, view, this.section, 0));
    }

    @Override
    public final void onChildViewDetachedFromWindow(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Clearing the listener on detach means only attached children carry one, and a recycled
        // view gets a fresh listener on its next attach.
        view.setOnKeyListener(null);
    }
}
