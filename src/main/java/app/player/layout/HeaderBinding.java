/*
 * Binds the season detail header by inflating item_season_header and resolving its cover, title,
 * info line and five buttons by id in the private constructor. The static inflate is the only way
 * to build one.
 */
package app.player.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import blbl.cat3399.R;

/**
 * View binding of the season detail header (layout item_season_header): cover, title, progress
 * line and the back, continue, follow and episode-order buttons.
 */
public final class HeaderBinding {
    public final View root;
    public final ImageView cover;
    public final TextView title;
    public final TextView info;
    public final Button backButton;
    public final Button continueButton;
    public final Button followButton;
    public final Button mainOrderButton;
    public final Button extraOrderButton;

    /**
     * Each field is looked up in root, so an id that is missing from the layout leaves its field
     * null.
     */
    private HeaderBinding(View root) {
        this.root = root;
        cover = root.findViewById(R.id.season_header_cover);
        title = root.findViewById(R.id.season_header_title);
        info = root.findViewById(R.id.season_header_info);
        backButton = root.findViewById(R.id.season_btn_back);
        continueButton = root.findViewById(R.id.season_btn_continue);
        followButton = root.findViewById(R.id.season_btn_follow);
        mainOrderButton = root.findViewById(R.id.season_btn_main_order);
        extraOrderButton = root.findViewById(R.id.season_btn_extra_order);
    }

    /**
     * The header is inflated with parent's layout params but never attached, so the caller must
     * add root itself to show it.
     */
    public static HeaderBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new HeaderBinding(inflater.inflate(R.layout.item_season_header, parent, false));
    }
}
