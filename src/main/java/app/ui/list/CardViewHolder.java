package app.ui.list;

import app.ui.tasks.FollowingBinding;

import com.google.android.material.card.MaterialCardView;

import w1.l0_2;

/**
 * Keeps the inflated binding; its root must be a MaterialCardView.
 */
public final class CardViewHolder extends l0_2 {
    public final FollowingBinding binding;

    public CardViewHolder(FollowingBinding followingBinding) {
        super((MaterialCardView) followingBinding.root);
        this.binding = followingBinding;
    }
}
