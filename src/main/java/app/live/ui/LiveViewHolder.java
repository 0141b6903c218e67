package app.live.ui;

import app.player.layout.LayoutHolder;

/**
 * Keeps the row's binding; its root view becomes the item view.
 */
public final class LiveViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
   public final LayoutHolder binding;

   public LiveViewHolder(LayoutHolder binding) {
      super(binding.root);
      this.binding = binding;
   }
}
