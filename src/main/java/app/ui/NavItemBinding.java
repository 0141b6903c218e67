package app.ui;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import blbl.cat3399.R;

/**
 * The list page binding under the name the detail and region helpers import; the same class as
 * app.databinding.NavItemBinding. inflate makes the video detail page's (layout activity_video_detail).
 */
public class NavItemBinding extends app.databinding.NavItemBinding {
    public NavItemBinding(View root, RecyclerView recycler, SwipeRefreshLayout swipeRefresh) {
        super(root, recycler, swipeRefresh);
    }

    public static NavItemBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_video_detail, null, false);
        return new NavItemBinding(view, view.findViewById(R.id.recycler), (SwipeRefreshLayout) view);
    }
}
