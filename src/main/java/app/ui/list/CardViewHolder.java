/*
 * Wraps a FollowingBinding as a RecyclerView view holder, using its root as the item view; that
 * root must be a MaterialCardView or the cast fails.
 */
package app.ui.list;

import app.ui.tasks.FollowingBinding;

import com.google.android.material.card.MaterialCardView;

import androidx.recyclerview.widget.RecyclerView;

public final class CardViewHolder extends RecyclerView.ViewHolder {
    public final FollowingBinding binding;

    public CardViewHolder(FollowingBinding followingBinding) {
        super((MaterialCardView) followingBinding.root);
        this.binding = followingBinding;
    }
}
