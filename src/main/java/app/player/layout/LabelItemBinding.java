package app.player.layout;

import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

/** A card with one label: keyword, suggestion and history items, section labels of the settings list. */
public final class LabelItemBinding {
    public final MaterialCardView root;
    public final TextView label;

    public LabelItemBinding(MaterialCardView root, TextView label) {
        this.root = root;
        this.label = label;
    }
}
