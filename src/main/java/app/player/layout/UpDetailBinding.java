package app.player.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;

import blbl.cat3399.R;

/**
 * Views of the UP detail page (layout activity_up_detail): the header (back, avatar, name, sign,
 * follow button, counts), the tabs (uploads, collections), and the pull-to-refresh list of section rows (recyclerView,
 * also reachable as recycler). keywordInput holds the text that names playlists started here.
 */
public final class UpDetailBinding {
    public final View root;
    public final ImageButton backButton;
    public final ImageView avatar;
    public final TextView name;
    public final TextView sign;
    /** Followings, followers and uploads of the UP. */
    public final TextView counts;
    public final TextView followButton;
    public final EditText keywordInput;
    public final TabLayout tabs;
    public final SwipeRefreshLayout refresh;
    public final RecyclerView recyclerView;
    public final View recycler;

    private UpDetailBinding(View root) {
        this.root = root;
        backButton = root.findViewById(R.id.btnBack);
        avatar = root.findViewById(R.id.avatar);
        name = root.findViewById(R.id.name);
        sign = root.findViewById(R.id.sign);
        counts = root.findViewById(R.id.up_counts);
        followButton = root.findViewById(R.id.btn_follow);
        keywordInput = root.findViewById(R.id.keyword_input);
        tabs = root.findViewById(R.id.tabs);
        refresh = root.findViewById(R.id.refresh);
        recyclerView = root.findViewById(R.id.recycler);
        recycler = recyclerView;
    }

    public static UpDetailBinding inflate(LayoutInflater inflater) {
        return new UpDetailBinding(inflater.inflate(R.layout.activity_up_detail, null, false));
    }
}
