package app.common;

import android.view.View;

/**
 * View binding of one sidebar entry (layout item_nav): the card root, the card that takes the
 * selected fill, the icon and the label.
 */
public final class NavItemBinding {
    public final View root;
    public final View card;
    public final View icon;
    public final View label;

    public NavItemBinding(View root, View card, View icon, View label) {
        this.root = root;
        this.card = card;
        this.icon = icon;
        this.label = label;
    }
}
