/*
 * Wraps a card binding as a RecyclerView item whose view is the root MaterialCardView, and gives
 * that card a state-list animator from StateListAnimatorHelper.
 */
package app.player;

import android.os.Build;

import com.google.android.material.card.MaterialCardView;

import app.anim.StateListAnimatorHelper;
import app.player.layout.RecommendCardBinding;

public final class CardViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final RecommendCardBinding session;

    public CardViewHolder(RecommendCardBinding session) {
        super((MaterialCardView) session.root);
        this.session = session;
        MaterialCardView materialCardView = (MaterialCardView) session.root;
        // setStateListAnimator exists only from API 21, so older devices keep the card without an
        // animator.
        if (Build.VERSION.SDK_INT >= 21) {
            materialCardView.setStateListAnimator(StateListAnimatorHelper.createCardAnimator(materialCardView.getContext()));
        }
    }
}
