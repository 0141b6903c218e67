package app.player.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import blbl.cat3399.R;

/**
 * View binding of layout activity_tag_detail: a titled card grid with a back button, under
 * pull-to-refresh (the region and tag pages). It is also the page binding (app.ui.NavItemBinding) that the region page hands to
 * the card launchers.
 */
public final class ActivityTagDetailBinding extends app.ui.NavItemBinding {
    public final LinearLayout root;
    public final TextView title;
    public final TextView backButton;
    public final RecyclerView recycler;
    public final SwipeRefreshLayout swipeRefresh;

    public ActivityTagDetailBinding(LinearLayout root, TextView backButton, TextView title, RecyclerView recycler, SwipeRefreshLayout swipeRefresh) {
        super(root, recycler, swipeRefresh);
        this.root = root;
        this.backButton = backButton;
        this.title = title;
        this.recycler = recycler;
        this.swipeRefresh = swipeRefresh;
    }

    public static ActivityTagDetailBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_tag_detail, null, false);
        return new ActivityTagDetailBinding((LinearLayout) view, view.findViewById(R.id.back_button), view.findViewById(R.id.page_title),
                view.findViewById(R.id.recycler), view.findViewById(R.id.swipe_refresh));
    }
}
