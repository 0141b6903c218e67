/*
 * Holds one list row's LabelItemBinding so adapters can reach its views, passing the binding's
 * root to the base ViewHolder.
 */
package app.search;

import androidx.recyclerview.widget.RecyclerView;

public final class SuggestionHolder extends RecyclerView.ViewHolder {
    public final app.player.layout.LabelItemBinding binding;

    public SuggestionHolder(app.player.layout.LabelItemBinding labelItemBinding) {
        super(labelItemBinding.root);
        this.binding = labelItemBinding;
    }
}
