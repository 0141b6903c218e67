package app.player;

import android.os.Build;

import com.google.android.material.card.MaterialCardView;

import app.player.layout.ActionSession;
import ui.StateListAnimatorHelper;

public final class CardViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final ActionSession session;

    /**
     * session.root must be a MaterialCardView or the cast throws. State list animators exist only
     * from API 21.
     */
    public CardViewHolder(ActionSession session) {
        super((MaterialCardView) session.root);
        this.session = session;
        MaterialCardView materialCardView = (MaterialCardView) session.root;
        if (Build.VERSION.SDK_INT >= 21) {
            materialCardView.setStateListAnimator(StateListAnimatorHelper.createStateListAnimator(materialCardView.getContext()));
        }
    }
}
