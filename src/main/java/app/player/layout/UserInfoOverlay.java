package app.player.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import blbl.cat3399.R;

/**
 * View binding of the main screen's user info overlay: a dimmed layer with a panel that shows the
 * signed-in user (avatar, level badge, name, sign, uid, level, following / follower / like counts)
 * and its buttons (following list, followers, settings, switch account, logout, close).
 */
public final class UserInfoOverlay {
    public final View root;
    public final View panel;
    /** Takes the focus when the overlay opens. */
    public final View firstFocus;
    public final ImageView avatarView;
    public final TextView badgeView;
    public final TextView nameText;
    public final TextView signText;
    public final TextView uidText;
    public final TextView levelText;
    public final View followingButton;
    public final TextView followingCountText;
    public final View followerButton;
    public final TextView followerCountText;
    public final TextView likeCountText;
    public final View settingsButton;
    public final View reloginButton;
    public final View logoutButton;
    public final View closeButton;
    public final TextView errorText;
    public final View loading;

    public UserInfoOverlay(View root) {
        this.root = root;
        this.panel = root.findViewById(R.id.user_panel);
        this.avatarView = root.findViewById(R.id.user_avatar);
        this.badgeView = root.findViewById(R.id.user_badge);
        this.nameText = root.findViewById(R.id.user_name);
        this.signText = root.findViewById(R.id.user_sign);
        this.uidText = root.findViewById(R.id.user_uid);
        this.levelText = root.findViewById(R.id.user_level);
        this.followingButton = root.findViewById(R.id.user_following);
        this.followingCountText = root.findViewById(R.id.user_following_count);
        this.followerButton = root.findViewById(R.id.user_follower);
        this.followerCountText = root.findViewById(R.id.user_follower_count);
        this.likeCountText = root.findViewById(R.id.user_like_count);
        this.settingsButton = root.findViewById(R.id.user_settings);
        this.reloginButton = root.findViewById(R.id.user_relogin);
        this.logoutButton = root.findViewById(R.id.user_logout);
        this.closeButton = root.findViewById(R.id.user_close);
        this.errorText = root.findViewById(R.id.user_error);
        this.loading = root.findViewById(R.id.user_loading);
        this.firstFocus = this.followingButton;
    }
}
