package app.ui.tasks;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Views of four layouts that share this holder; kind says which and so what the four views are:
 * 4 = a live room list screen (btnBack, recycler, refresh, title; refresh is also refreshLayout),
 * 5 = a season card (cover, accessBadge, infoText, title), 6 = a followed-UP side list item
 * (avatar, name, updateDot, selectedIndicator), 7 = a following row (avatar, badgeLive, name,
 * sign). Views a kind lacks stay null.
 */
public final class FollowingBinding {
    public final View root;
    public View avatar;
    public View name;
    public View sign;
    public View badgeLive;
    public View updateDot;
    public View selectedIndicator;
    public View btnBack;
    public View recycler;
    public View refresh;
    public View title;
    public View cover;
    public View accessBadge;
    public View infoText;
    public SwipeRefreshLayout refreshLayout;

    public FollowingBinding(View root, View a, View b, View c, View d, int kind) {
        this.root = root;
        switch (kind) {
            case 4:
                btnBack = a;
                recycler = b;
                refresh = c;
                refreshLayout = (SwipeRefreshLayout) c;
                title = d;
                break;
            case 5:
                cover = a;
                accessBadge = b;
                infoText = c;
                title = d;
                break;
            case 6:
                avatar = a;
                name = b;
                updateDot = c;
                selectedIndicator = d;
                break;
            default:
                avatar = a;
                badgeLive = b;
                name = c;
                sign = d;
                break;
        }
    }
}
