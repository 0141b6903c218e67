/*
 * RecyclerView holder that keeps a navigation-item binding and casts the binding's root to a
 * MaterialCardView to serve as its item view.
 */
package app.settings;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.NavItemBinding;

import com.google.android.material.card.MaterialCardView;

public final class NavCardHolder extends RecyclerView.ViewHolder {
    public final NavItemBinding binding;

    public NavCardHolder(NavItemBinding binding) {
        super((MaterialCardView) binding.root);
        this.binding = binding;
    }
}
