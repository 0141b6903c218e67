/*
 * A view binding for layout dynamic_list. inflate builds the layout without attaching it and casts
 * its root to SwipeRefreshLayout. It then looks up the grid and the top button by id, and the
 * constructor stores the root under two fields.
 */
package app.ui.tasks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import blbl.cat3399.R;

/**
 * View binding of layout dynamic_list: a video grid under pull-to-refresh, with a button that takes
 * the grid back to its top.
 */
public final class DynamicListBinding {
    public final SwipeRefreshLayout rootView;
    /**
     * The same object as rootView: the layout's root is itself the pull-to-refresh view.
     */
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView recyclerDynamic;
    public final ImageButton imageButton;

    public DynamicListBinding(SwipeRefreshLayout rootView, RecyclerView recyclerDynamic, ImageButton imageButton) {
        this.rootView = rootView;
        this.swipeRefresh = rootView;
        this.recyclerDynamic = recyclerDynamic;
        this.imageButton = imageButton;
    }

    public static DynamicListBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so the caller must add the returned root to a parent.
        View view = inflater.inflate(R.layout.dynamic_list, parent, false);
        // The root cast fails unless the layout's root is a SwipeRefreshLayout, and an id missing
        // from the layout leaves its field null.
        return new DynamicListBinding((SwipeRefreshLayout) view, view.findViewById(R.id.recycler_dynamic), view.findViewById(R.id.dynamic_top_button));
    }
}
