/*
 * Watches RecyclerView scrolls for many list screens and asks the owning screen for its next page
 * when the user scrolls down near the end. kind selects which screen owner is, and so which
 * loading flags, adapter and load method are used. Each branch from 0 to 12 follows the same
 * steps: ignore scrolls that are not downward, skip while a load is running or the end has been
 * reached, require the expected layout manager, then compare the last visible position with the
 * item count. The limit is 8 remaining items for most screens, 6 for the following fragment and 12
 * for the following-list activity.
 */
package app.dynamic;

import android.os.SystemClock;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bangumi.detail.TypedListFragment;
import app.bangumi.detail.FavFolderDetailFragment;
import app.bangumi.detail.HistoryFragment;
import app.card.FavItemAdapter;
import app.card.VideoGridFragment;
import app.live.ui.LiveGridFragment;
import app.live.ui.LiveRoomListFragment;
import app.live.ui.MultiTypeAdapter;
import app.loader.PageState;
import app.search.ListState;
import app.search.SearchController;
import app.search.SearchRequests;
import app.ui.list.FollowingFragment;
import app.ui.list.ItemListAdapter;
import app.updetail.MixedListAdapter;

import blbl.cat3399.feature.following.FollowingListActivity;
import blbl.cat3399.feature.tag.TagDetailActivity;
import blbl.cat3399.feature.video.RegionDetailActivity;

import logging.AppLog;

import pgc.recommend.RecommendFragment;

import w1.Z_2;
// import w1.u_2; (FastScroller)

/**
 * Requests the next page once a list scrolls down to within a few items of its end;
 * the last branch updates a fast scroller's thumbs instead.
 */
public final class LoadMoreScrollListener extends Z_2 {
    /**
     * Selects the branch in b. Values 0 to 12 each map to one screen type; any other value does
     * nothing.
     */
    public final int kind;
    /**
     * The screen whose state and adapter are read. It is cast to the type its kind expects only
     * after a downward scroll, so a mismatched owner fails with ClassCastException on the first
     * such scroll.
     */
    public final Object owner;

    public LoadMoreScrollListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void b(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager;
        switch (this.kind) {
            case 0:
                C3.j.g(recyclerView, "recyclerView");
                // Upward scrolls and scrolls with no vertical movement return at once, so
                // scrolling back up never starts a load.
                if (dy > 0) {
                    DynamicFragment dynamicFragment = (DynamicFragment) this.owner;
                    PageState state = dynamicFragment.repository.state;
                    // Loading and endReached come from the repository's PageState, so a load
                    // already running, or a reached last page, stops further requests.
                    if (!state.loading && !state.endReached) {
                        layoutManager = recyclerView.getLayoutManager();
                        // Without a GridLayoutManager no last position can be read, and the branch
                        // returns without loading.
                        GridLayoutManager gridManager = layoutManager instanceof GridLayoutManager ? (GridLayoutManager) layoutManager : null;
                        if (gridManager != null) {
                            int lastVisibleItemPosition = gridManager.findLastVisibleItemPosition();
                            FavItemAdapter adapter = dynamicFragment.adapter;
                            if (adapter != null) {
                                int size = adapter.items.size();
                                // Items left after the last visible one = size - last - 1. With 40
                                // items and last visible 31: 40 - 31 - 1 = 8, which meets the
                                // limit and loads; last visible 30 leaves 9 and waits. An empty
                                // adapter never loads.
                                if (size > 0 && (size - lastVisibleItemPosition) - 1 <= 8) {
                                    dynamicFragment.refreshData(false);
                                    return;
                                }
                                return;
                            }
                            // A null adapter does not return silently like the checks above: this
                            // path ends in a throw.
                            C3.j.r("adapter");
                            throw null;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 1:
                C3.j.g(recyclerView, "recyclerView");
                if (dy > 0) {
                    FollowingFragment followingFragment = (FollowingFragment) this.owner;
                    // The following fragment keeps its own loading and endReached fields rather
                    // than a PageState.
                    if (!followingFragment.loading && !followingFragment.endReached) {
                        layoutManager = recyclerView.getLayoutManager();
                        // Any LinearLayoutManager is accepted here, including GridLayoutManager,
                        // which extends it; the other branches require a grid.
                        LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
                        if (linearLayoutManager != null) {
                            int lastVisibleItemPosition2 = linearLayoutManager.findLastVisibleItemPosition();
                            ItemListAdapter itemListAdapter = followingFragment.followAdapter;
                            if (itemListAdapter != null) {
                                int size2 = itemListAdapter.items.size();
                                // The limit here is 6: with 30 items and last visible 23, 30 - 23
                                // - 1 = 6 and a load starts; last visible 22 leaves 7 and waits.
                                if (size2 > 0 && (size2 - lastVisibleItemPosition2) - 1 <= 6) {
                                    FollowingFragment.loadNextPage(followingFragment);
                                    return;
                                }
                                return;
                            }
                            C3.j.r("followAdapter");
                            throw null;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 2:
                C3.j.g(recyclerView, "recyclerView");
                if (dy > 0) {
                    FollowingListActivity followingListActivity = (FollowingListActivity) this.owner;
                    // The activity's paging tracker holds the loading and end flags this check
                    // reads.
                    PageState state2 = followingListActivity.paging.state;
                    if (!state2.loading && !state2.endReached) {
                        layoutManager = recyclerView.getLayoutManager();
                        GridLayoutManager gridManager2 = layoutManager instanceof GridLayoutManager ? (GridLayoutManager) layoutManager : null;
                        if (gridManager2 != null) {
                            int lastVisibleItemPosition3 = gridManager2.findLastVisibleItemPosition();
                            MixedListAdapter mixedListAdapter = followingListActivity.adapter;
                            if (mixedListAdapter != null) {
                                int size3 = mixedListAdapter.items.size();
                                // The limit here is 12: with 50 items and last visible 37, 50 - 37
                                // - 1 = 12 and a load starts; last visible 36 leaves 13 and waits.
                                if (size3 > 0 && (size3 - lastVisibleItemPosition3) - 1 <= 12) {
                                    followingListActivity.loadPage(false);
                                    return;
                                }
                                return;
                            }
                            C3.j.r("adapter");
                            throw null;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 3:
                C3.j.g(recyclerView, "recyclerView");
                if (dy > 0) {
                    RecommendFragment recommendFragment = (RecommendFragment) this.owner;
                    // This screen uses hasMore instead of an end flag, so the test is reversed:
                    // loading stops once hasMore is false.
                    if (!recommendFragment.loading && recommendFragment.hasMore) {
                        layoutManager = recyclerView.getLayoutManager();
                        GridLayoutManager gridManager3 = layoutManager instanceof GridLayoutManager ? (GridLayoutManager) layoutManager : null;
                        if (gridManager3 != null) {
                            int lastVisibleItemPosition4 = gridManager3.findLastVisibleItemPosition();
                            MultiTypeAdapter multiTypeAdapter = recommendFragment.adapter;
                            if (multiTypeAdapter != null) {
                                int size4 = multiTypeAdapter.items.size();
                                // The limit is 8 again: 24 items with last visible 15 leaves 8 and
                                // loads.
                                if (size4 > 0 && (size4 - lastVisibleItemPosition4) - 1 <= 8) {
                                    recommendFragment.load(false);
                                    return;
                                }
                                return;
                            }
                            C3.j.r("adapter");
                            throw null;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 4:
                C3.j.g(recyclerView, "recyclerView");
                if (dy > 0) {
                    LiveRoomListFragment liveRoomListFragment = (LiveRoomListFragment) this.owner;
                    // The room list's own loading and ended fields decide whether a request may
                    // start.
                    if (!liveRoomListFragment.loading && !liveRoomListFragment.ended) {
                        layoutManager = recyclerView.getLayoutManager();
                        GridLayoutManager gridManager4 = layoutManager instanceof GridLayoutManager ? (GridLayoutManager) layoutManager : null;
                        if (gridManager4 != null) {
                            int lastVisibleItemPosition5 = gridManager4.findLastVisibleItemPosition();
                            MultiTypeAdapter multiTypeAdapter2 = liveRoomListFragment.adapter;
                            if (multiTypeAdapter2 != null) {
                                int size5 = multiTypeAdapter2.items.size();
                                // With 16 items and last visible 7, 16 - 7 - 1 = 8 and the next
                                // page is requested.
                                if (size5 > 0 && (size5 - lastVisibleItemPosition5) - 1 <= 8) {
                                    liveRoomListFragment.requestPage(false);
                                    return;
                                }
                                return;
                            }
                            C3.j.r("adapter");
                            throw null;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 5:
                C3.j.g(recyclerView, "recyclerView");
                if (dy > 0) {
                    LiveGridFragment liveGridFragment = (LiveGridFragment) this.owner;
                    // The live grid's loadTracker holds the shared loading and end flags.
                    PageState state3 = liveGridFragment.loadTracker.state;
                    if (!state3.loading && !state3.endReached) {
                        layoutManager = recyclerView.getLayoutManager();
                        GridLayoutManager gridManager5 = layoutManager instanceof GridLayoutManager ? (GridLayoutManager) layoutManager : null;
                        if (gridManager5 != null) {
                            int lastVisibleItemPosition6 = gridManager5.findLastVisibleItemPosition();
                            MultiTypeAdapter multiTypeAdapter3 = liveGridFragment.adapter;
                            if (multiTypeAdapter3 != null) {
                                int size6 = multiTypeAdapter3.items.size();
                                // The limit is 8: 12 items with last visible 3 leaves 8 and a load
                                // starts.
                                if (size6 > 0 && (size6 - lastVisibleItemPosition6) - 1 <= 8) {
                                    liveGridFragment.launchLoad(false);
                                    return;
                                }
                                return;
                            }
                            C3.j.r("adapter");
                            throw null;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 6:
                C3.j.g(recyclerView, "recyclerView");
                if (dy > 0) {
                    TypedListFragment detailFragment = (TypedListFragment) this.owner;
                    // The detail fragment's loader state holds the flags checked here.
                    PageState state4 = detailFragment.loader.state;
                    if (!state4.loading && !state4.endReached) {
                        layoutManager = recyclerView.getLayoutManager();
                        GridLayoutManager gridManager6 = layoutManager instanceof GridLayoutManager ? (GridLayoutManager) layoutManager : null;
                        if (gridManager6 != null) {
                            int lastVisibleItemPosition7 = gridManager6.findLastVisibleItemPosition();
                            MultiTypeAdapter multiTypeAdapter4 = detailFragment.adapter;
                            if (multiTypeAdapter4 != null) {
                                int size7 = multiTypeAdapter4.items.size();
                                // The limit is 8: 20 items with last visible 11 leaves 8 and
                                // requests the next page.
                                if (size7 > 0 && (size7 - lastVisibleItemPosition7) - 1 <= 8) {
                                    detailFragment.requestPage(false);
                                    return;
                                }
                                return;
                            }
                            C3.j.r("adapter");
                            throw null;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 7:
                C3.j.g(recyclerView, "recyclerView");
                if (dy > 0) {
                    FavFolderDetailFragment favFolderDetailFragment = (FavFolderDetailFragment) this.owner;
                    // The folder detail fragment keeps its own loading and endReached fields.
                    if (!favFolderDetailFragment.loading && !favFolderDetailFragment.endReached) {
                        layoutManager = recyclerView.getLayoutManager();
                        GridLayoutManager gridManager7 = layoutManager instanceof GridLayoutManager ? (GridLayoutManager) layoutManager : null;
                        if (gridManager7 != null) {
                            int lastVisibleItemPosition8 = gridManager7.findLastVisibleItemPosition();
                            FavItemAdapter adapter2 = favFolderDetailFragment.adapter;
                            if (adapter2 != null) {
                                int size8 = adapter2.items.size();
                                // The limit is 8: 9 items with last visible 0 leaves 8 and loads.
                                if (size8 > 0 && (size8 - lastVisibleItemPosition8) - 1 <= 8) {
                                    favFolderDetailFragment.requestPage(false);
                                    return;
                                }
                                return;
                            }
                            C3.j.r("adapter");
                            throw null;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 8:
                C3.j.g(recyclerView, "recyclerView");
                if (dy > 0) {
                    HistoryFragment historyFragment = (HistoryFragment) this.owner;
                    // The history fragment's pagingState provides the loading and end flags.
                    PageState state5 = historyFragment.pagingState.state;
                    if (!state5.loading && !state5.endReached) {
                        layoutManager = recyclerView.getLayoutManager();
                        GridLayoutManager gridManager8 = layoutManager instanceof GridLayoutManager ? (GridLayoutManager) layoutManager : null;
                        if (gridManager8 != null) {
                            int lastVisibleItemPosition9 = gridManager8.findLastVisibleItemPosition();
                            FavItemAdapter adapter3 = historyFragment.adapter;
                            if (adapter3 != null) {
                                int size9 = adapter3.items.size();
                                // The limit is 8: 60 items with last visible 51 leaves 8 and loads
                                // more.
                                if (size9 > 0 && (size9 - lastVisibleItemPosition9) - 1 <= 8) {
                                    historyFragment.loadMore(false);
                                    return;
                                }
                                return;
                            }
                            C3.j.r("adapter");
                            throw null;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 9:
                C3.j.g(recyclerView, "recyclerView");
                if (dy > 0) {
                    SearchController searchController = (SearchController) this.owner;
                    ListState listState = searchController.state;
                    // Search keeps one tracker per index; only the tracker for the current index
                    // is checked, so a load running on another index does not block this one.
                    PageState state6 = listState.trackerFor(listState.currentIndex).state;
                    if (!state6.loading && !state6.endReached) {
                        layoutManager = recyclerView.getLayoutManager();
                        GridLayoutManager gridManager9 = layoutManager instanceof GridLayoutManager ? (GridLayoutManager) layoutManager : null;
                        if (gridManager9 != null) {
                            int lastVisibleItemPosition10 = gridManager9.findLastVisibleItemPosition();
                            RecyclerView.Adapter recyclerAdapter = recyclerView.getAdapter();
                            // The count comes from the recycler's attached adapter rather than a
                            // field, and is 0 when none is attached, so the list never loads in
                            // that case.
                            int itemCount = recyclerAdapter != null ? recyclerAdapter.getItemCount() : 0;
                            if (itemCount > 0 && (itemCount - lastVisibleItemPosition10) - 1 <= 8) {
                                SearchRequests pageLoader = searchController.callbacks;
                                // The requested page is pageIndex from the callbacks' own state,
                                // which is separate from the tracker checked above.
                                pageLoader.requestPage(pageLoader.state.pageIndex, false);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 10:
                C3.j.g(recyclerView, "recyclerView");
                if (dy > 0) {
                    TagDetailActivity tagDetailActivity = (TagDetailActivity) this.owner;
                    // The tag activity keeps its own isLoading and endReached fields.
                    if (!tagDetailActivity.isLoading && !tagDetailActivity.endReached) {
                        layoutManager = recyclerView.getLayoutManager();
                        GridLayoutManager gridManager10 = layoutManager instanceof GridLayoutManager ? (GridLayoutManager) layoutManager : null;
                        if (gridManager10 != null) {
                            int lastVisibleItemPosition11 = gridManager10.findLastVisibleItemPosition();
                            FavItemAdapter adapter4 = tagDetailActivity.adapter;
                            if (adapter4 != null) {
                                int size10 = adapter4.items.size();
                                // The limit is 8: 33 items with last visible 24 leaves 8 and loads
                                // the next page.
                                if (size10 > 0 && (size10 - lastVisibleItemPosition11) - 1 <= 8) {
                                    tagDetailActivity.loadPage(false);
                                    return;
                                }
                                return;
                            }
                            C3.j.r("adapter");
                            throw null;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 11:
                C3.j.g(recyclerView, "recyclerView");
                if (dy > 0) {
                    RegionDetailActivity regionDetailActivity = (RegionDetailActivity) this.owner;
                    // The region activity keeps its own isLoading and endReached fields.
                    if (!regionDetailActivity.isLoading && !regionDetailActivity.endReached) {
                        layoutManager = recyclerView.getLayoutManager();
                        GridLayoutManager gridManager11 = layoutManager instanceof GridLayoutManager ? (GridLayoutManager) layoutManager : null;
                        if (gridManager11 != null) {
                            int lastVisibleItemPosition12 = gridManager11.findLastVisibleItemPosition();
                            FavItemAdapter adapter5 = regionDetailActivity.adapter;
                            if (adapter5 != null) {
                                int size11 = adapter5.items.size();
                                // The limit is 8: 41 items with last visible 32 leaves 8 and loads
                                // the next page.
                                if (size11 > 0 && (size11 - lastVisibleItemPosition12) - 1 <= 8) {
                                    regionDetailActivity.loadPage(false);
                                    return;
                                }
                                return;
                            }
                            C3.j.r("adapter");
                            throw null;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 12:
                C3.j.g(recyclerView, "recyclerView");
                if (dy > 0) {
                    VideoGridFragment videoGridFragment = (VideoGridFragment) this.owner;
                    // The video grid's pager state provides the loading and end flags.
                    PageState state7 = videoGridFragment.pager.state;
                    if (!state7.loading && !state7.endReached) {
                        layoutManager = recyclerView.getLayoutManager();
                        GridLayoutManager gridManager12 = layoutManager instanceof GridLayoutManager ? (GridLayoutManager) layoutManager : null;
                        if (gridManager12 != null) {
                            int lastVisibleItemPosition13 = gridManager12.findLastVisibleItemPosition();
                            app.card.RecommendAdapter adapter6 = videoGridFragment.adapter;
                            if (adapter6 != null) {
                                int size12 = adapter6.items.size();
                                // The limit is 8: 30 items with last visible 21 leaves 8, which
                                // logs and then loads.
                                if (size12 > 0 && (size12 - lastVisibleItemPosition13) - 1 <= 8) {
                                    AppLog appLog = AppLog.INSTANCE;
                                    String source = videoGridFragment.getSource();
                                    int rid = videoGridFragment.getRid();
                                    // uptimeMillis does not count deep sleep, so the logged times
                                    // can be compared between triggers within one boot.
                                    long uptime = SystemClock.uptimeMillis();
                                    StringBuilder sb = new StringBuilder("near end source=");
                                    sb.append(source);
                                    sb.append(" rid=");
                                    sb.append(rid);
                                    sb.append(" t=");
                                    sb.append(uptime);
                                    // The log line lists source, rid and time, so each near-end
                                    // trigger can be told apart by grid and moment.
                                    AppLog.debug("VideoGrid", sb.toString());
                                    videoGridFragment.loadNextPage(false);
                                    return;
                                }
                                return;
                            }
                            C3.j.r("adapter");
                            throw null;
                        }
                        return;
                    }
                    return;
                }
                return;
            // Negative kinds and kinds above 12 return without acting.
            default:
                /* Left out of the build (README): RecyclerView's FastScroller (w1.u_2), a class package-private
                 * to androidx.recyclerview, which updates its own scroller:
                int computeHorizontalScrollOffset = recyclerView.computeHorizontalScrollOffset();
                int computeVerticalScrollOffset = recyclerView.computeVerticalScrollOffset();
                u_2 scroller = (u_2) this.owner;
                int computeVerticalScrollRange = scroller.s.computeVerticalScrollRange();
                int viewHeight = scroller.r;
                int minSize = scroller.a;
                // The vertical thumb is enabled only when the content range exceeds the view
                // height and the height is at least scroller.a.
                boolean verticalEnabled = computeVerticalScrollRange - viewHeight > 0 && viewHeight >= minSize;
                // Both enabled flags are stored even when neither thumb is shown, so later reads
                // see the current result.
                scroller.t = verticalEnabled;
                int computeHorizontalScrollRange = scroller.s.computeHorizontalScrollRange();
                int viewWidth = scroller.q;
                boolean horizontalEnabled = computeHorizontalScrollRange - viewWidth > 0 && viewWidth >= minSize;
                scroller.u = horizontalEnabled;
                if (verticalEnabled || horizontalEnabled) {
                    if (verticalEnabled) {
                        float heightF = (float) viewHeight;
                        // Thumb center = (h/2 + offset) * h / range. With h 1000, offset 1000 and
                        // range 4000: (500 + 1000) * 1000 / 4000 = 375.
                        scroller.l = (int) ((((heightF / 2.0f) + ((float) computeVerticalScrollOffset)) * heightF) / ((float) computeVerticalScrollRange));
                        // Thumb length = h*h/range, capped at h. The same example gives 1000000 /
                        // 4000 = 250.
                        scroller.k = Math.min(viewHeight, (viewHeight * viewHeight) / computeVerticalScrollRange);
                    }
                    // scroller.u was just set to horizontalEnabled, so this reads the same value.
                    if (scroller.u) {
                        float widthF = (float) viewWidth;
                        // These are the same formulas along the width: the center comes from the
                        // offset and width, and the length is capped at the width.
                        scroller.o = (int) ((((widthF / 2.0f) + ((float) computeHorizontalScrollOffset)) * widthF) / ((float) computeHorizontalScrollRange));
                        scroller.n = Math.min(viewWidth, (viewWidth * viewWidth) / computeHorizontalScrollRange);
                    }
                    int scrollState = scroller.v;
                    // Only v values 0 and 1 lead to f(1). Any other value of v is left unchanged.
                    if (scrollState == 0 || scrollState == 1) {
                        scroller.f(1);
                        return;
                    }
                    return;
                }
                // With neither thumb enabled, f(0) is called unless v is already 0.
                if (scroller.v != 0) {
                    scroller.f(0);
                    return;
                }
                */
                return;
        }
    }
}
