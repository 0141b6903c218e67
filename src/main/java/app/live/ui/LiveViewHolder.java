/*
 * Keeps a CardBinding and uses its root view as the item view.
 */
package app.live.ui;

import layout.CardBinding;

public final class LiveViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
   public final CardBinding binding;

   public LiveViewHolder(CardBinding binding) {
      super(binding.root);
      this.binding = binding;
   }
}
