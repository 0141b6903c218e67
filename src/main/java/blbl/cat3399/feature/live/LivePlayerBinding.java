/*
 * Inflates activity_live_player without a parent and looks up each child view by id once, in the
 * private constructor. LivePlayerActivity then reaches the views through final fields instead of
 * repeated lookups.
 */
package blbl.cat3399.feature.live;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import blbl.cat3399.R;
import blbl.cat3399.feature.player.danmaku.DanmakuView;

/**
 * View binding of layout activity_live_player: the video surface in its aspect-ratio frame, the
 * danmaku layer, the top
 * bar (title, streamer), the status line, the buffering panel, the stats text, the seek hint, the
 * bottom bar (play/pause, menu) and the settings panel with its menu list.
 */
public final class LivePlayerBinding {
    public final FrameLayout root;
    public final AspectRatioFrameLayout aspectFrame;
    public final SurfaceView videoView;
    public final DanmakuView danmakuView;
    public final ConstraintLayout topBar;
    public final TextView tvTitle;
    public final TextView tvUname;
    public final TextView subtitleText;
    public final View infoPanel;
    public final TextView downText;
    public final TextView tvSeekHint;
    public final ConstraintLayout bottomBar;
    public final ImageButton btnPlayPause;
    public final ImageButton btnMenu;
    public final MaterialCardView settingsPanel;
    public final TextView tvMenuTitle;
    public final RecyclerView menuList;

    private LivePlayerBinding(View root) {
        // The layout's root must be a FrameLayout, or this cast throws ClassCastException.
        this.root = (FrameLayout) root;
        // findViewById returns null for an id absent from the layout, and the field then holds
        // null.
        aspectFrame = root.findViewById(R.id.live_aspect_frame);
        videoView = root.findViewById(R.id.live_video);
        danmakuView = root.findViewById(R.id.live_danmaku);
        topBar = root.findViewById(R.id.live_top_bar);
        tvTitle = root.findViewById(R.id.live_title);
        tvUname = root.findViewById(R.id.live_uname);
        subtitleText = root.findViewById(R.id.live_status);
        infoPanel = root.findViewById(R.id.live_info_panel);
        downText = root.findViewById(R.id.live_down_text);
        tvSeekHint = root.findViewById(R.id.live_seek_hint);
        bottomBar = root.findViewById(R.id.live_bottom_bar);
        btnPlayPause = root.findViewById(R.id.live_btn_play_pause);
        btnMenu = root.findViewById(R.id.live_btn_menu);
        settingsPanel = root.findViewById(R.id.live_settings_panel);
        tvMenuTitle = root.findViewById(R.id.live_menu_title);
        menuList = root.findViewById(R.id.live_menu_list);
    }

    public static LivePlayerBinding inflate(LayoutInflater inflater) {
        // With a null parent the root's layout_ attributes are not applied here. setContentView in
        // the activity attaches the root afterwards.
        return new LivePlayerBinding(inflater.inflate(R.layout.activity_live_player, null, false));
    }
}
