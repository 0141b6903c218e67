package app.search;

import app.player.layout.LabelItemBinding;

import w1.l0_2;

/**
 * Keeps the label item binding; its root is passed to the superclass.
 */
public final class BindingViewHolder extends l0_2 {
    public final LabelItemBinding binding;

    public BindingViewHolder(LabelItemBinding labelItemBinding) {
        super(labelItemBinding.root);
        this.binding = labelItemBinding;
    }
}
