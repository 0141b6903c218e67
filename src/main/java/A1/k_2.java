package A1;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** androidx {@code SwipeRefreshLayout.OnRefreshListener} under its short name: c = onRefresh. */
public interface k_2 extends SwipeRefreshLayout.OnRefreshListener {
    void c();

    @Override
    default void onRefresh() {
        c();
    }
}
