package app.live.ui;

import app.player.layout.LayoutHolder;

/**
 * Keeps the row's binding; its root view becomes the item view.
 */
public final class LiveViewHolder extends w1.l0_2 {
   public final LayoutHolder binding;

   public LiveViewHolder(LayoutHolder binding) {
      super(binding.root);
      this.binding = binding;
   }
}
