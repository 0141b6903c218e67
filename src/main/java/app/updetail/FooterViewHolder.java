/*
 * Wraps a FollowingBinding whose root LinearLayout becomes the item view, and keeps the binding
 * for access to its views.
 */
package app.updetail;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.tasks.FollowingBinding;

public final class FooterViewHolder extends RecyclerView.ViewHolder {
    public final FollowingBinding binding;

    public FooterViewHolder(FollowingBinding binding) {
        super((LinearLayout) binding.root);
        this.binding = binding;
    }
}
