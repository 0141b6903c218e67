/*
 * Holds the inflated header binding so that HeaderAdapter can set the row's title, progress line
 * and buttons.
 */
package blbl.cat3399.feature.my;

import androidx.recyclerview.widget.RecyclerView;

import app.player.layout.HeaderBinding;

/** The season detail page's header row. */
public final class HeaderViewHolder extends RecyclerView.ViewHolder {
    public final HeaderBinding binding;

    public HeaderViewHolder(HeaderBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
