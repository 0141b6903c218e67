package bangumi;

import androidx.recyclerview.widget.RecyclerView;

import layout.CardBinding;

/** A favourite folder card in the folder grid. */
public final class FolderViewHolder extends RecyclerView.ViewHolder {
    public final CardBinding binding;

    public FolderViewHolder(CardBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
