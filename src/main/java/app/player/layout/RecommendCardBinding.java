/*
 * Resolves each child view of a video card once by id under the card root and keeps the references
 * as final fields. inflate first builds the card from its layout, then hands the card view to the
 * constructor.
 */
package app.player.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import blbl.cat3399.R;

/**
 * View binding of layout item_video_card: one video card (cover, the four corner labels, title,
 * uploader, and the action overlay over the cover).
 */
public final class RecommendCardBinding {
    public final MaterialCardView root;
    public final ImageView cover;
    public final TextView title;
    public final TextView owner;
    public final TextView badgeStart;
    public final TextView badgeEnd;
    public final TextView overlayStart;
    public final TextView overlayEnd;
    public final LinearLayout actions;

    /**
     * root must be a card from item_video_card, or a layout with the same ids. findViewById
     * returns null for an id it cannot find, so a view missing from the layout leaves its field
     * null.
     */
    public RecommendCardBinding(MaterialCardView root) {
        this.root = root;
        this.cover = root.findViewById(R.id.card_cover);
        this.title = root.findViewById(R.id.card_title);
        this.owner = root.findViewById(R.id.card_owner);
        this.badgeStart = root.findViewById(R.id.badge_start);
        this.badgeEnd = root.findViewById(R.id.badge_end);
        this.overlayStart = root.findViewById(R.id.overlay_start);
        this.overlayEnd = root.findViewById(R.id.overlay_end);
        this.actions = root.findViewById(R.id.card_actions);
    }

    public static RecommendCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_video_card, parent, attachToParent);
        // With attachToParent true, inflate returns the parent rather than the new view, so the
        // card is taken as the parent's last child, where the inflater appended it. Otherwise the
        // returned view is the card itself. In both cases the layout's root must be a
        // MaterialCardView or the cast throws.
        return new RecommendCardBinding((MaterialCardView) (attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : view));
    }
}
