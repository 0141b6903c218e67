/*
 * Applies a deferred vertical offset to a card holder, chosen by mode. Mode 0 shifts a
 * CardViewHolder's info row, and any other mode hands both indices to
 * RecommendCardHolder.applyTranslation. The holder must be the type its mode casts to, or run
 * throws ClassCastException.
 */
package app.live.ui;

import android.widget.LinearLayout;

import app.card.RecommendCardHolder;
import cards.LiveCardBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class HeaderAnimRunnable implements Runnable {
    public final int mode;
    public final RecyclerView.ViewHolder holder;
    public final int startIndex;
    public final int endIndex;

    public HeaderAnimRunnable(RecyclerView.ViewHolder recyclerViewHolder, int i, int i2, int mode) {
        this.mode = mode;
        this.holder = recyclerViewHolder;
        this.startIndex = i;
        this.endIndex = i2;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                CardViewHolder cardViewHolder = (CardViewHolder) this.holder;
                C3.j.g(cardViewHolder, "this$0");
                LiveCardBinding viewBinding = cardViewHolder.binding;
                // The offset is a fifth of the row's height plus a fifth of the index sum; for
                // example, a height of 100 px with indices 2 and 3 gives 20 + 1 = 21 px. Before
                // layout the height is 0, which leaves only the index term.
                float height = (((LinearLayout) viewBinding.infoRow).getHeight() * 0.2f) + ((this.startIndex + this.endIndex) * 0.2f);
                ((LinearLayout) viewBinding.infoRow).setTranslationY(height);
                break;
            default:
                RecommendCardHolder recommendCardHolder = (RecommendCardHolder) this.holder;
                C3.j.g(recommendCardHolder, "this$0");
                RecommendCardHolder.applyTranslation(recommendCardHolder, this.startIndex, this.endIndex);
                break;
        }
    }
}
