package app.ui.actions;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.player.layout.UserInfoOverlay;
import blbl.cat3399.R;

/**
 * View binding of the main screen (layout activity_main): the sidebar (user button, section list,
 * settings button) beside the content container, and the user info overlay above both.
 */
public final class ActionSession {
    public final FrameLayout root;
    /** The row that holds the sidebar and the content; blocked while the overlay is shown. */
    public final LinearLayout mainLayout;
    public final LinearLayout sidebar;
    public final LinearLayout userButton;
    public final TextView userName;
    /** The sidebar's section list. */
    public final RecyclerView recycler;
    public final TextView settingsButton;
    /** Holds the section fragment (id mainNavDrawer). */
    public final FrameLayout contentFrame;
    public final UserInfoOverlay userInfoOverlay;

    public ActionSession(View root) {
        this.root = (FrameLayout) root;
        this.mainLayout = root.findViewById(R.id.main_layout);
        this.sidebar = root.findViewById(R.id.nav);
        this.userButton = root.findViewById(R.id.main_user_button);
        this.userName = root.findViewById(R.id.main_user_name);
        this.recycler = root.findViewById(R.id.main_nav_list);
        this.settingsButton = root.findViewById(R.id.main_settings_button);
        this.contentFrame = root.findViewById(R.id.mainNavDrawer);
        this.userInfoOverlay = new UserInfoOverlay(root.findViewById(R.id.user_overlay));
    }

    public static ActionSession inflate(LayoutInflater inflater) {
        return new ActionSession(inflater.inflate(R.layout.activity_main, null, false));
    }
}
