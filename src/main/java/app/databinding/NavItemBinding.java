package app.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Binding of a page whose content is one list under pull-to-refresh (the video detail page, the
 * region and tag pages): the root view, the list and its pull-to-refresh layout.
 */
public class NavItemBinding {
    public final View root;
    public final RecyclerView recycler;
    public final SwipeRefreshLayout swipeRefresh;

    public NavItemBinding(View root, RecyclerView recycler, SwipeRefreshLayout swipeRefresh) {
        this.root = root;
        this.recycler = recycler;
        this.swipeRefresh = swipeRefresh;
    }

    public View getRoot() {
        return root;
    }
}
