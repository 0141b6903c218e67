/*
 * Wraps layout fav_list, whose root is a SwipeRefreshLayout holding the card recycler. Both
 * inflate overloads end in bind, which casts the root and looks up the recycler by id.
 */
package app.player.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import blbl.cat3399.R;

/**
 * View binding of layout fav_list: a card grid (recycler) under pull-to-refresh. The pull-to-refresh
 * layout is the root, which the callers that refresh it name swipeRefresh.
 */
public final class FavListBinding extends RecyclerPageBinding {
    public final SwipeRefreshLayout root;
    public final SwipeRefreshLayout swipeRefresh;

    public FavListBinding(SwipeRefreshLayout root, RecyclerView recycler) {
        super(recycler);
        this.root = root;
        // Both fields hold the same object, so refreshing through swipeRefresh acts on the root.
        this.swipeRefresh = root;
    }

    /**
     * The view passed in must be the fav_list root itself, not a parent of it, or the cast fails.
     */
    public static FavListBinding bind(View view) {
        return new FavListBinding((SwipeRefreshLayout) view, view.findViewById(R.id.recycler));
    }

    public static FavListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fav_list, parent, false);
        // Attaching happens here, after inflation, so parent must be non-null when attachToParent
        // is true.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * This overload never attaches the view; the caller adds getRoot() where it needs it.
     */
    public static FavListBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    public SwipeRefreshLayout getRoot() {
        return root;
    }
}
