package layout;

import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

/** View binding of an area card or a folder card: cover, a label (hot badge / item count), title. */
public final class CardBinding {
    public final MaterialCardView root;
    public final ImageView cover;
    public final TextView label;
    public final TextView title;

    public CardBinding(MaterialCardView root, ImageView cover, TextView label, TextView title) {
        this.root = root;
        this.cover = cover;
        this.label = label;
        this.title = title;
    }
}
