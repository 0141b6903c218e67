package A1;

/** Stands for androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener: c() is onRefresh(). */
public interface k_2 extends androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {
    void c();

    @Override
    default void onRefresh() {
        c();
    }
}
