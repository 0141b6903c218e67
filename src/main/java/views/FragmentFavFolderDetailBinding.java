/*
 * Holds the views of a favourite folder's detail page, found once when the layout is inflated, so
 * that callers reach them without further lookups.
 */
package views;

import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** View binding of layout fragment_fav_folder_detail: back button, folder title, the video grid under pull-to-refresh. */
public final class FragmentFavFolderDetailBinding {
    /**
     * Top-level view of the inflated layout.
     */
    public final ConstraintLayout root;
    public final ImageButton btnBack;
    public final RecyclerView recycler;
    public final SwipeRefreshLayout swipeRefresh;
    /**
     * Shows the folder's title above the grid.
     */
    public final TextView tvTitle;

    public FragmentFavFolderDetailBinding(ConstraintLayout root, ImageButton btnBack, RecyclerView recycler, SwipeRefreshLayout swipeRefresh, TextView tvTitle) {
        this.root = root;
        this.btnBack = btnBack;
        this.recycler = recycler;
        this.swipeRefresh = swipeRefresh;
        this.tvTitle = tvTitle;
    }
}
