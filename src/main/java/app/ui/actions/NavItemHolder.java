/*
 * Keeps a sidebar row's binding on its holder, whose item view is the binding's root view.
 */
package app.ui.actions;

import androidx.recyclerview.widget.RecyclerView;

import app.common.NavItemBinding;

/** Row holder of a sidebar entry. */
public final class NavItemHolder extends RecyclerView.ViewHolder {
    public final NavItemBinding binding;

    public NavItemHolder(NavItemBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
