/*
 * RecyclerView view holder whose item view is the root of a LabelItemBinding; the binding itself
 * stays reachable through the public binding field.
 */
package app.search;

import app.player.layout.LabelItemBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class BindingViewHolder extends RecyclerView.ViewHolder {
    public final LabelItemBinding binding;

    public BindingViewHolder(LabelItemBinding labelItemBinding) {
        super(labelItemBinding.root);
        this.binding = labelItemBinding;
    }
}
