/*
 * Inflates the following-list layout and looks up its back and login buttons, swipe-refresh
 * container, list and empty-state text once, so the screen reads them as fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import blbl.cat3399.R;

/** Views of the following list screen (layout activity_following_list). */
public final class FollowingListBinding {
    public final View root;
    public final ImageButton backButton;
    public final TextView loginButton;
    public final SwipeRefreshLayout refresh;
    public final RecyclerView recycler;
    public final TextView emptyText;

    private FollowingListBinding(View root) {
        this.root = root;
        backButton = root.findViewById(R.id.btnBack);
        loginButton = root.findViewById(R.id.btn_login);
        refresh = root.findViewById(R.id.refresh);
        recycler = root.findViewById(R.id.recycler);
        emptyText = root.findViewById(R.id.emptyState);
    }

    /**
     * Inflates with no parent, so the layout parameters in the root's XML apply only once it is
     * attached, for example through setContentView.
     */
    public static FollowingListBinding inflate(LayoutInflater inflater) {
        return new FollowingListBinding(inflater.inflate(R.layout.activity_following_list, null, false));
    }
}
