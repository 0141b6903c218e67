/*
 * Runs one deferred UI action, chosen by kind, after a view binding, a page load or a menu event.
 * The three constructors fill the same five fields in different orders, so what owner, subject,
 * extra and target hold depends on the kind and on the constructor used. Every branch except the
 * menu one first checks that its owner still holds the same binding, or that a supplied guard
 * function returns true, so a task that runs after the view was rebuilt does nothing. The refresh
 * branches clear pending focus flags and give focus to the list through
 * FocusUtilsKt.focusWithinOrScroll; the others attach tab key listeners, move focus to the first
 * row, or open a submenu.
 */
package app.dynamic;

import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import app.bangumi.detail.TypedListFragment;
import app.card.FavItemAdapter;
import app.card.GridRetryCallback;
import app.card.GridScrollCallback;
import app.card.VideoGridFragment;
import app.focus.FocusUtilsKt;
import app.focus.InfiniteScrollHelper;
import app.live.ui.BindingGuard;
import app.live.ui.FragmentActiveCheck;
import app.live.ui.HomeTabsFragment;
import app.live.ui.LiveGridFragment;
import app.live.ui.LiveRoomListFragment;
import app.live.ui.MultiTypeAdapter;
import app.live.ui.PrefReader;
import app.loader.LoadResult;
import app.net.api.UiActionCallback;
import app.player.layout.FavListBinding;
import app.ui.tasks.FollowingBinding;
import app.ui.tasks.UiActionRunnable;

import blbl.cat3399.core.ui.UserScaleTabLayout;

import category.TabKeyListener;

import media.source.TabPagerBinding;

import java.util.List;

/**
 * Deferred UI actions posted after a view binding or a page load; {@code kind} selects the action.
 */
public final class ActionTask implements Runnable {

    /**
     * Selects the branch in run. The menu constructor always sets 7; the other two constructors
     * take it from the caller.
     */
    public final int kind;
    /**
     * Usually the fragment or source whose state the action updates. In kinds 2, 3 and 6 it is a
     * Function0 guard that must return true, and in kind 7 it is a menu to close, which may be
     * null.
     */
    public final Object owner;
    /**
     * The binding the owner held when the task was posted, compared by reference in run, or else a
     * RecyclerView, a fragment or the menu item, depending on kind.
     */
    public final Object subject;
    /**
     * The LoadResult for the refresh kinds, the tab list for kinds 1 and 4, or a fragment, guard
     * or listener for the others.
     */
    public final Object extra;
    /**
     * The view the action works on: a binding, a tab layout, a RecyclerView, a fragment or the
     * menu that performs the item action.
     */
    public final Object target;

    /**
     * Parameters come in the order owner, subject, target, extra, which differs from the field
     * order, so callers must pass target before extra.
     */
    public ActionTask(Object owner, Object subject, Object target, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.subject = subject;
        this.target = target;
        this.extra = extra;
    }

    /**
     * Load-result variant: the fragment becomes owner, the binding subject, the LoadResult extra
     * and the view target, which is how kinds 0, 5 and the default branch cast them.
     */
    public ActionTask(androidx.fragment.app.Fragment fragment, Object binding, LoadResult loadResult, Object view, int kind) {
        this.kind = kind;
        this.owner = fragment;
        this.subject = binding;
        this.extra = loadResult;
        this.target = view;
    }

    /**
     * Menu variant, always kind 7: menuInfo becomes owner and is closed first in run; the hover
     * listener is stored as extra, which run does not read.
     */
    public ActionTask(Object hoverListener, Object menuInfo, MenuItem item, androidx.appcompat.view.menu.MenuBuilder menu) {
        this.kind = 7;
        this.extra = hoverListener;
        this.owner = menuInfo;
        this.subject = item;
        this.target = menu;
    }

    @Override
    public final void run() {
        // Fields are copied into locals once, and every branch reads only these copies.
        int kind = this.kind;
        Object owner = this.owner;
        Object subject = this.subject;
        Object target = this.target;
        Object extra = this.extra;
        switch (kind) {
            case 0:
                // Kind 0 acts only while the fragment still holds the same binding instance and is
                // resumed, so a task left over from a destroyed view is dropped.
                DynamicFragment dynamicFragment = (DynamicFragment) owner;
                if (dynamicFragment.binding == (FavListBinding) subject && dynamicFragment.isResumed()) {
                    // A replacing load after a requested refresh clears the refresh request and
                    // all three pending focus flags, then refocuses from the top. Any other load
                    // takes the path below.
                    if (dynamicFragment.refreshRequested && ((LoadResult) extra).replace) {
                        dynamicFragment.refreshRequested = false;
                        dynamicFragment.pendingFocusFirst = false;
                        dynamicFragment.pendingFocusLast = false;
                        dynamicFragment.pendingFocusCurrent = false;
                        FavListBinding binding = (FavListBinding) target;
                        RecyclerView recyclerView = binding.recycler;
                        C3.j.f(recyclerView, "recycler");
                        ScrollCallback scrollCallback = new ScrollCallback(dynamicFragment, binding, 0);
                        FavItemAdapter favItemAdapter = dynamicFragment.adapter;
                        if (favItemAdapter != null) {
                            int size = favItemAdapter.items.size();
                            // The remembered position becomes 0 when the adapter has items and
                            // null when it is empty: 20 items gives 0, no items gives null.
                            dynamicFragment.lastFocusedPosition = size > 0 ? 0 : null;
                            FavItemAdapter favItemAdapter2 = dynamicFragment.adapter;
                            if (favItemAdapter2 != null) {
                                // Returns right after handing focus to the recycler, so the
                                // pending-focus dispatch and loader refresh below never run on the
                                // refresh path.
                                FocusUtilsKt.focusWithinOrScroll(recyclerView, favItemAdapter2.items.size(), scrollCallback, false, new RetryCallback(dynamicFragment, 0));
                                return;
                            } else {
                                C3.j.r("adapter");
                                throw null;
                            }
                        }
                        C3.j.r("adapter");
                        throw null;
                    }
                    // Reached when no refresh was requested or the load did not replace the list.
                    // Pending focus is dispatched first, then the scroll loader is refreshed if it
                    // exists.
                    dynamicFragment.dispatchPendingFocus();
                    InfiniteScrollHelper infiniteScrollHelper = dynamicFragment.scrollLoader;
                    if (infiniteScrollHelper != null) {
                        infiniteScrollHelper.refresh();
                    }
                }
                break;
            case 1:
                LibrarySource librarySource = (LibrarySource) owner;
                // Kind 1 wires tab focus only while the source still holds the same tab binding.
                // The tab list in extra goes to the focus logger.
                if (librarySource.binding == (TabPagerBinding) subject) {
                    TabPageFactory tabPageFactory = TabPageFactory.PREFS;
                    FocusUtilsKt.setupTabFocusListeners((UserScaleTabLayout) target, tabPageFactory, new TabFocusLogger(0, (List) extra));
                    // Child 0 of the tab layout is taken as the strip that holds one view per tab;
                    // if it is not a ViewGroup, no key listeners are set.
                    View childAt = ((UserScaleTabLayout) target).getChildAt(0);
                    ViewGroup viewGroup = childAt instanceof ViewGroup ? (ViewGroup) childAt : null;
                    if (viewGroup != null) {
                        int childCount = viewGroup.getChildCount();
                        for (int childIndex = 0; childIndex < childCount; childIndex++) {
                            // Each tab view gets its own TabKeyListener in mode 1, bound to the
                            // source.
                            viewGroup.getChildAt(childIndex).setOnKeyListener(new TabKeyListener(librarySource, 1));
                        }
                    }
                }
                break;
            case 2:
                // Kind 2 runs only when the guard returns true. It tries the first row; if that
                // holder is not laid out or refuses focus, focus falls back to the back button.
                // Either way the fragment's pendingFocus flag is then cleared.
                if (((Boolean) ((kotlin.jvm.functions.Function0) owner).invoke()).booleanValue()) {
                    RecyclerView.ViewHolder firstHolder = ((RecyclerView) subject).findViewHolderForAdapterPosition(0);
                    View itemView;
                    if (firstHolder == null || (itemView = firstHolder.itemView) == null || !itemView.requestFocus()) {
                        ((ImageButton) ((FollowingBinding) target).btnBack).requestFocus();
                    }
                    ((LiveRoomListFragment) extra).pendingFocus = false;
                }
                break;
            case 3:
                // Kind 3 runs only when the guard returns true. It looks up the room position from
                // the current item count and scrolls there, or resets the room cursor when no
                // position is found.
                if (((Boolean) ((kotlin.jvm.functions.Function0) owner).invoke()).booleanValue()) {
                    LiveRoomListFragment liveRoomListFragment = (LiveRoomListFragment) subject;
                    MultiTypeAdapter multiTypeAdapter = liveRoomListFragment.adapter;
                    if (multiTypeAdapter != null) {
                        Integer findRoomPosition = liveRoomListFragment.findRoomPosition(multiTypeAdapter.items.size());
                        if (findRoomPosition != null) {
                            int intValue = findRoomPosition.intValue();
                            RecyclerView roomRecycler = (RecyclerView) target;
                            // scrollToPosition only requests a layout, so the focus step is posted
                            // as UiActionRunnable mode 8 to run after the row is laid out.
                            roomRecycler.scrollToPosition(intValue);
                            roomRecycler.post(new UiActionRunnable((BindingGuard) extra, liveRoomListFragment, roomRecycler, 8, false));
                            break;
                        } else {
                            liveRoomListFragment.resetRoomCursor();
                            break;
                        }
                    } else {
                        C3.j.r("adapter");
                        throw null;
                    }
                }
                break;
            case 4:
                HomeTabsFragment homeTabsFragment = (HomeTabsFragment) owner;
                // Kind 4 repeats kind 1 for the home tabs, with PrefReader.areaIdProvider,
                // TabFocusLogger mode 1 and TabKeyListener mode 4.
                if (homeTabsFragment.binding == (media.source.FragmentBinding) subject) {
                    PrefReader prefReader = PrefReader.areaIdProvider;
                    FocusUtilsKt.setupTabFocusListeners((UserScaleTabLayout) target, prefReader, new TabFocusLogger(1, (List) extra));
                    View childAt2 = ((UserScaleTabLayout) target).getChildAt(0);
                    ViewGroup viewGroup2 = childAt2 instanceof ViewGroup ? (ViewGroup) childAt2 : null;
                    if (viewGroup2 != null) {
                        int childCount2 = viewGroup2.getChildCount();
                        for (int childIndex2 = 0; childIndex2 < childCount2; childIndex2++) {
                            viewGroup2.getChildAt(childIndex2).setOnKeyListener(new TabKeyListener(homeTabsFragment, 4));
                        }
                    }
                }
                break;
            case 5:
                LiveGridFragment liveGridFragment = (LiveGridFragment) owner;
                // Kind 5 follows kind 0 for the live grid: the same binding-and-resumed check,
                // with the refresh path taken when refreshedOnce is set and the load replaced the
                // list.
                if (liveGridFragment.binding == (FavListBinding) subject && liveGridFragment.isResumed()) {
                    if (liveGridFragment.refreshedOnce && ((LoadResult) extra).replace) {
                        liveGridFragment.refreshedOnce = false;
                        liveGridFragment.resetFlags();
                        liveGridFragment.pendingPosition = null;
                        // The pending position and retry count are reset before the new focus
                        // attempt, so an earlier retry sequence does not carry over.
                        liveGridFragment.retryCount = 0;
                        MultiTypeAdapter multiTypeAdapter2 = liveGridFragment.adapter;
                        if (multiTypeAdapter2 != null) {
                            int size2 = multiTypeAdapter2.items.size();
                            // Same rule as kind 0: 0 when there are items, null when the list is
                            // empty.
                            liveGridFragment.savedPosition = size2 > 0 ? 0 : null;
                            FavListBinding liveBinding = (FavListBinding) target;
                            RecyclerView liveRecycler = liveBinding.recycler;
                            C3.j.f(liveRecycler, "recycler");
                            FragmentActiveCheck fragmentActiveCheck = new FragmentActiveCheck(liveGridFragment, liveBinding, 0);
                            MultiTypeAdapter multiTypeAdapter3 = liveGridFragment.adapter;
                            if (multiTypeAdapter3 != null) {
                                // This uses break where kind 0 returns, but nothing follows the
                                // switch, so the effect is the same.
                                FocusUtilsKt.focusWithinOrScroll(liveRecycler, multiTypeAdapter3.items.size(), fragmentActiveCheck, false, new UiActionCallback(liveGridFragment, 7));
                                break;
                            } else {
                                C3.j.r("adapter");
                                throw null;
                            }
                        } else {
                            C3.j.r("adapter");
                            throw null;
                        }
                    } else {
                        // Otherwise the pending focus is restored, then focus restore is tried,
                        // then the loader is refreshed if present, in that order.
                        liveGridFragment.restorePendingFocus();
                        liveGridFragment.tryRestoreFocus();
                        InfiniteScrollHelper infiniteScrollHelper2 = liveGridFragment.loader;
                        if (infiniteScrollHelper2 != null) {
                            infiniteScrollHelper2.refresh();
                        }
                    }
                }
                break;
            case 6:
                // Kind 6 focuses the first row if its holder exists and clears focusPending. If
                // not, it scrolls to 0 and posts UiActionRunnable mode 11 with the same guard,
                // leaving focusPending set until a later attempt succeeds.
                if (((Boolean) ((kotlin.jvm.functions.Function0) owner).invoke()).booleanValue()) {
                    RecyclerView detailRecycler = (RecyclerView) subject;
                    RecyclerView.ViewHolder detailHolder = detailRecycler.findViewHolderForAdapterPosition(0);
                    TypedListFragment detailGridFragment = (TypedListFragment) target;
                    if (detailHolder != null) {
                        detailHolder.itemView.requestFocus();
                        detailGridFragment.focusPending = false;
                        break;
                    } else {
                        detailRecycler.scrollToPosition(0);
                        detailRecycler.post(new UiActionRunnable((kotlin.jvm.functions.Function0) extra, detailRecycler, detailGridFragment, 11, false));
                        break;
                    }
                }
                break;
            case 7:
                // Kind 7 first closes the menu held in owner, if there is one, passing false.
                Object menuInfo = owner;
                if (menuInfo != null) {
                    // menuInfo is the open submenu's menu (the popup's entry type is private in appcompat).
                    ((androidx.appcompat.view.menu.MenuBuilder) menuInfo).close(false);
                }
                MenuItem menuItem = (MenuItem) subject;
                // The item's action is performed on the target menu only when the item is enabled
                // and has a submenu; the flag 4 is passed through unchanged.
                if (menuItem.isEnabled() && menuItem.hasSubMenu()) {
                    ((androidx.appcompat.view.menu.MenuBuilder) target).performItemAction(menuItem, null, 4);
                    break;
                }
                break;
            default:
                // Every other kind is the video grid refresh. It follows kind 0, with the grid's
                // own three focus flags, its adapter and its pager.
                VideoGridFragment videoGridFragment = (VideoGridFragment) owner;
                if (videoGridFragment.currentBinding() == (FavListBinding) subject && videoGridFragment.isResumed()) {
                    if (videoGridFragment.refreshRequested && ((LoadResult) extra).replace) {
                        videoGridFragment.refreshRequested = false;
                        videoGridFragment.pendingFocusTop = false;
                        videoGridFragment.pendingFocusDown = false;
                        videoGridFragment.pendingFocusBack = false;
                        FavListBinding gridBinding = (FavListBinding) target;
                        RecyclerView gridRecycler = gridBinding.recycler;
                        C3.j.f(gridRecycler, "recycler");
                        GridScrollCallback gridScrollCallback = new GridScrollCallback(videoGridFragment, gridBinding, 0);
                        app.card.RecommendAdapter gridAdapter = videoGridFragment.adapter;
                        if (gridAdapter != null) {
                            int gridSize = gridAdapter.items.size();
                            // Same rule as kind 0: 0 when the grid has items, null when it is
                            // empty.
                            videoGridFragment.lastFocusedPosition = gridSize > 0 ? 0 : null;
                            app.card.RecommendAdapter gridAdapter2 = videoGridFragment.adapter;
                            if (gridAdapter2 != null) {
                                // Returning here skips the pending-focus dispatch and the pager
                                // refresh below.
                                FocusUtilsKt.focusWithinOrScroll(gridRecycler, gridAdapter2.items.size(), gridScrollCallback, false, new GridRetryCallback(videoGridFragment, 0));
                                return;
                            } else {
                                C3.j.r("adapter");
                                throw null;
                            }
                        }
                        C3.j.r("adapter");
                        throw null;
                    }
                    // Non-refresh path: pending focus is dispatched first, then the pager is
                    // refreshed if it exists.
                    videoGridFragment.dispatchPendingFocus();
                    InfiniteScrollHelper gridPager = videoGridFragment.scrollPager;
                    if (gridPager != null) {
                        gridPager.refresh();
                    }
                }
                break;
        }
    }
}
