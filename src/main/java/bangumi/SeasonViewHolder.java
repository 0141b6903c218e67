/*
 * Wraps a FollowingBinding as a RecyclerView item. Its root becomes the item view, and the binding
 * is kept for filling in child views.
 */
package bangumi;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.tasks.FollowingBinding;

/** A season card in the followed-seasons grid. */
public final class SeasonViewHolder extends RecyclerView.ViewHolder {
    public final FollowingBinding binding;

    public SeasonViewHolder(FollowingBinding binding) {
        super((View) binding.root);
        this.binding = binding;
    }
}
