package cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

/**
 * View binding of a live room card (layout item_live_room_card): cover, the info row with the
 * title and the area / streamer line, the online-count label and the on-air dot.
 */
public final class LiveCardBinding {
    public final MaterialCardView root;
    public final ImageView cover;
    public final LinearLayout infoRow;
    public final TextView durationText;
    public final TextView extraText;
    public final TextView subtitleText;
    public final TextView titleText;
    public final View liveBadge;

    /** The four texts in layout order: online label, extra line, area / streamer line, title. */
    public LiveCardBinding(MaterialCardView root, ImageView cover, LinearLayout infoRow, TextView label, TextView extra, TextView info, TextView title) {
        this.root = root;
        this.cover = cover;
        this.infoRow = infoRow;
        this.durationText = label;
        this.extraText = extra;
        this.subtitleText = info;
        this.titleText = title;
        this.liveBadge = root.findViewById(blbl.cat3399.R.id.live_badge);
    }
}
