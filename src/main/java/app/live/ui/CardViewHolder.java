package app.live.ui;

import com.google.android.material.card.MaterialCardView;

import cards.LiveCardBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The root view is binding.root cast to MaterialCardView. HeaderAnimRunnable mode 0 moves binding.infoRow.
 */
public final class CardViewHolder extends RecyclerView.ViewHolder {
    public final LiveCardBinding binding;

    public CardViewHolder(LiveCardBinding binding) {
        super((MaterialCardView) binding.root);
        this.binding = binding;
    }
}
