/*
 * RecyclerView row holder whose item view is the given binding's root, kept with the binding
 * itself.
 */
package app.search;

import app.player.layout.LabelItemBinding;

public final class BoundViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final LabelItemBinding binding;

    public BoundViewHolder(LabelItemBinding labelItemBinding) {
        super(labelItemBinding.root);
        this.binding = labelItemBinding;
    }
}
