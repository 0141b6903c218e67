package app.live.ui;

import com.google.android.material.card.MaterialCardView;

import o.t1_2;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The root view is binding.b cast to MaterialCardView. HeaderAnimRunnable mode 0 moves binding.d.
 */
public final class CardViewHolder extends RecyclerView.ViewHolder {
    public final t1_2 binding;

    public CardViewHolder(t1_2 binding) {
        super((MaterialCardView) binding.b);
        this.binding = binding;
    }
}
