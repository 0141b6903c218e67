/*
 * Triggers paging when a list nears its end while scrolling down, with three behaviours chosen by
 * kind. Kind 0 watches a comment list and calls loadNextPage, kind 1 does the same while
 * isPlaylistMode is true and calls loadPreviousPage, and other kinds watch a VideoListFragment
 * grid and call its loadMore. host and holder must be the types each kind casts them to, or
 * onScrolled throws ClassCastException.
 */
package app.player;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.tasks.DynamicListBinding;
import blbl.cat3399.feature.player.PlayerActivity;
import app.ui.list.VideoListFragment;
import app.card.FavItemAdapter;

public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public final int kind;
    public final Object host;
    public final Object holder;

    public LoadMoreScrollListener(int kind, Object host, Object holder) {
        this.kind = kind;
        this.host = host;
        this.holder = holder;
    }

    @Override
    public final void onScrolled(RecyclerView view, int dx, int dy) {
        switch (this.kind) {
            case 0: {
                PlayerActivity activity = (PlayerActivity) this.host;
                CommentListHolder listState = (CommentListHolder) this.holder;
                // Only downward scrolls count. Kind 0 runs only while isPlaylistMode is false and
                // kind 1 only while it is true, so for one activity at most one of the two acts on
                // a given scroll.
                if (dy > 0 && PlayerUtils.canLoadMore(activity) && !PlayerUtils.isPlaylistMode(activity)) {
                    kotlinx.coroutines.Job overlayState = activity.commentsJob;
                    // A null job counts as not running, so no request starts while commentsJob is
                    // active or after commentsEnd is set.
                    if (!(overlayState == null ? false : overlayState.isActive()) && !activity.commentsEnd) {
                        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
                        // Any other layout manager makes the listener do nothing.
                        LinearLayoutManager llm = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
                        if (llm != null) {
                            int lastVisible = llm.findLastVisibleItemPosition();
                            int total = listState.comments.size();
                            // Loads when six or fewer items remain below the last visible one.
                            // With 20 comments and last visible position 13, 20 - 13 - 1 = 6
                            // triggers a load; position 12 leaves 7 and waits. An empty list never
                            // triggers.
                            if (total > 0 && total - lastVisible - 1 <= 6) {
                                PlayerUtils.loadNextPage(activity);
                            }
                        }
                    }
                }
                return;
            }
            case 1: {
                PlayerActivity activity = (PlayerActivity) this.host;
                CommentListHolder listState = (CommentListHolder) this.holder;
                if (dy > 0 && PlayerUtils.canLoadMore(activity) && PlayerUtils.isPlaylistMode(activity)) {
                    kotlinx.coroutines.Job overlayState = activity.repliesJob;
                    if (!(overlayState == null ? false : overlayState.isActive()) && !activity.repliesEnd) {
                        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
                        LinearLayoutManager llm = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
                        if (llm != null) {
                            int lastVisible = llm.findLastVisibleItemPosition();
                            int total = listState.comments.size();
                            if (total > 0 && total - lastVisible - 1 <= 6) {
                                PlayerUtils.loadPreviousPage(activity);
                            }
                        }
                    }
                }
                return;
            }
            default: {
                VideoListFragment fragment = (VideoListFragment) this.host;
                DynamicListBinding b = (DynamicListBinding) this.holder;
                // Skips while a load is running, after the end is reached, or while a swipe
                // refresh is in progress.
                if (dy > 0 && !fragment.isLoadingMore && !fragment.isEndReached && !((SwipeRefreshLayout) b.swipeRefresh).isRefreshing()) {
                    RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
                    GridLayoutManager glm = layoutManager instanceof GridLayoutManager ? (GridLayoutManager) layoutManager : null;
                    if (glm != null) {
                        int lastVisible = glm.findLastVisibleItemPosition();
                        FavItemAdapter favItemAdapter = fragment.videoAdapter;
                        int total = favItemAdapter.items.size();
                        // Same remaining-items rule with a threshold of eight: 30 items with last
                        // visible position 21 gives 30 - 21 - 1 = 8 and loads.
                        if (total > 0 && total - lastVisible - 1 <= 8) {
                            fragment.loadMore();
                        }
                    }
                }
                return;
            }
        }
    }
}
