/*
 * RecyclerView holder that keeps a label-item binding and uses the binding's root card as its item
 * view.
 */
package app.settings;

import androidx.recyclerview.widget.RecyclerView;

import app.player.layout.LabelItemBinding;

public final class LabelViewHolder extends RecyclerView.ViewHolder {
    public final LabelItemBinding binding;

    public LabelViewHolder(LabelItemBinding labelItemBinding) {
        super(labelItemBinding.root);
        this.binding = labelItemBinding;
    }
}
