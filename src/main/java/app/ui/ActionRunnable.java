/*
 * Runs one of several deferred UI actions when posted, chosen by kind and applied to target and
 * argument, whose types depend on the kind. The actions include unregistering activity lifecycle
 * callbacks, handing a typeface or a value to a callback, and moving focus in lists and pager
 * pages. Others reset infinite-scroll helpers, update a live grid's span count and put key
 * listeners on search tabs. Most focus kinds first ask a Function0 guard in target or check the
 * fragment's binding and resumed state, so a task posted for a view that has gone does nothing.
 */
package app.ui;

import app.focus.InfiniteScrollHelper;
import app.focus.FocusUtilsKt;
import app.focus.FocusOptions;
import app.focus.FocusDefaults;
import androidx.recyclerview.widget.RecyclerView;

import app.compat.CompatDelegate;

import androidx.core.provider.FontsContractCompat.FontRequestCallback;

import androidx.core.util.Consumer;

import app.bangumi.detail.TypedListFragment;

import app.live.ui.LiveRoomListFragment;
import app.live.ui.FeedFragment;
import app.live.ui.HomeTabsFragment;
import app.live.ui.LiveGridFragment;
import app.live.ui.RecyclerFocusRunnable;

import app.bangumi.detail.HistoryFragment;
import app.bangumi.detail.PageStateSupplier;

import app.search.SearchController;

import category.KeyDispatcher;

import media.source.FragmentBinding;

import androidx.fragment.app.Fragment;

import app.player.layout.FavListBinding;

import app.loader.LoadResult;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

import blbl.cat3399.core.ui.UserScaleTabLayout;

import com.google.android.material.behavior.SwipeDismissBehavior;

import androidx.customview.widget.ViewDragHelper;

import androidx.viewpager2.widget.ViewPager2;

import android.app.Application;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;
import java.util.WeakHashMap;

// Posted task; kind selects which action run() performs.
public final class ActionRunnable implements Runnable {
    /**
     * Chooses the branch in run(); kinds 0 to 14 have their own case, and every other value,
     * including 15, falls to default.
     */
    public final int kind;
    /**
     * Main receiver of the action; run() casts it to the type its kind expects, so a wrong type
     * throws ClassCastException only when the task runs.
     */
    public final Object target;
    /**
     * Second operand, such as the Application, a typeface, a binding captured at post time or an
     * adapter index.
     */
    public final Object argument;

    public ActionRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Same fields in another argument order; flag is not stored and changes nothing.
     */
    public ActionRunnable(Object argument, Object target, int kind, boolean flag) {
        this.kind = kind;
        this.argument = argument;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Left out (README): sets the token on ActivityRecreator's lifecycle callbacks, a class
                // private to androidx.core.
                break;
            case 1:
                ((Application) argument).unregisterActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) target);
                break;
            case 2:
                // Left out (README): ActivityRecreator stops the activity through its reflected
                // performStopActivity methods (the class is package-private to androidx.core); nothing is
                // stopped here.
                try {
                } catch (RuntimeException e) {
                    if (e.getClass() == RuntimeException.class
                            && e.getMessage() != null
                            && e.getMessage().startsWith("Unable to stop")) {
                        throw e;
                    }
                } catch (Throwable t) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", t);
                }
                break;
            // Kind 9: if the current pager page is a FeedFragment with a pending scroll position,
            // it scrolls only while resumed, and a paused page does nothing. With no such page or
            // no pending position, hasFocusedPage is called and its result is dropped.
            case 9:
                if ((Boolean) ((Function0) target).invoke()) {
                    HomeTabsFragment tabsFragment = (HomeTabsFragment) argument;
                    FragmentBinding binding = tabsFragment.binding;
                    Intrinsics.checkNotNull(binding);
                    ViewPager2 vp2 = (ViewPager2) binding.viewPager;
                    Intrinsics.checkNotNullExpressionValue(vp2, "viewPager");
                    Fragment f = FocusUtilsKt.findPagerFragment(tabsFragment, vp2);
                    FeedFragment fragment2 = f instanceof FeedFragment ? (FeedFragment) f : null;
                    if (fragment2 != null && fragment2.pendingScrollPosition != null) {
                        if (fragment2.isResumed()) {
                            fragment2.scrollToPendingPosition();
                        }
                    } else {
                        tabsFragment.hasFocusedPage();
                    }
                }
                break;
            case 3: {
                // The delegate may be null, and then the retrieved typeface is dropped.
                FontRequestCallback callback = (FontRequestCallback) ((CompatDelegate) target).delegate;
                if (callback != null) {
                    callback.onTypefaceRetrieved((Typeface) argument);
                }
                break;
            }
            case 4:
                ((Consumer) target).accept(argument);
                break;
            // Kind 5 scrolls the helper's list to the Integer index only if the helper is armed,
            // its RecyclerView is attached, the trigger condition holds and no load is pending. A
            // null index or null adapter does nothing. With 5 items, index 5 or -1 breaks out and
            // index 4 scrolls.
            case 5: {
                InfiniteScrollHelper helper = (InfiniteScrollHelper) target;
                if (helper.armed) {
                    RecyclerView recycler = helper.recyclerView;
                    if (!recycler.isAttachedToWindow()) break;
                    if (!(Boolean) helper.trigger.condition.invoke()) break;
                    if (InfiniteScrollHelper.isPending(helper)) break;
                    Integer index = (Integer) argument;
                    if (index != null) {
                        int idx = index;
                        RecyclerView.Adapter adapter = recycler.getAdapter();
                        if (adapter != null) {
                            int count = adapter.getItemCount();
                            if (idx < 0 || idx >= count) break;
                            helper.scrollTo(idx, null, true);
                        }
                    }
                }
                break;
            }
            // Kind 6 focuses the item at adapter position 0. If that holder isn't laid out yet,
            // the RecyclerView itself takes focus.
            case 6:
                if ((Boolean) ((Function0) target).invoke()) {
                    RecyclerView recycler = (RecyclerView) argument;
                    RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(0);
                    if (holder != null && holder.itemView != null) {
                        holder.itemView.requestFocus();
                    } else {
                        recycler.requestFocus();
                    }
                }
                break;
            // The binding stored at post time must still be the fragment's binding; after the view
            // is recreated they differ and the reset is skipped.
            case 7: {
                TypedListFragment fragment = (TypedListFragment) target;
                if (fragment.binding == argument && fragment.isResumed()) {
                    InfiniteScrollHelper helper2 = fragment.scrollHelper;
                    if (helper2 != null) {
                        helper2.reset();
                    }
                }
                break;
            }
            // Restores the saved focus first, then focuses the first item.
            case 8:
                if ((Boolean) ((Function0) target).invoke()) {
                    LiveRoomListFragment room = (LiveRoomListFragment) argument;
                    LiveRoomListFragment.restoreFocus(room);
                    LiveRoomListFragment.focusFirstItem(room);
                }
                break;
            // As in kind 7, a stale binding or a fragment that isn't resumed skips the span
            // update.
            case 10: {
                LiveGridFragment grid = (LiveGridFragment) target;
                if (grid.binding == argument && grid.isResumed()) {
                    grid.updateSpanCount(false);
                }
                break;
            }
            case 11:
                if ((Boolean) ((Function0) target).invoke()) {
                    ((LiveGridFragment) argument).restorePendingFocus();
                }
                break;
            // Kind 12 handles a load result for the history list, and a null binding means the
            // view is gone. A replacing result during a refresh clears the flag and focuses within
            // the list or scrolls by its item count. Any other result restores focus and resets
            // the scroll pager.
            case 12: {
                HistoryFragment history = (HistoryFragment) target;
                FavListBinding binding = history.binding;
                if (binding == null) break;
                if (history.refreshing && ((LoadResult) argument).replace) {
                    history.refreshing = false;
                    RecyclerView recycler = binding.recycler;
                    Intrinsics.checkNotNullExpressionValue(recycler, "recycler");
                    // Mirrors Kotlin lateinit: a missing adapter throws
                    // UninitializedPropertyAccessException instead of reading a null.
                    if (history.adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    int count = history.adapter.items.size();
                    FocusUtilsKt.focusWithinOrScroll(recycler, count, new PageStateSupplier(history, 3), false, FocusDefaults.NONE);
                } else {
                    history.tryRestoreFocus();
                    InfiniteScrollHelper scroll = history.scrollPager;
                    if (scroll != null) {
                        scroll.reset();
                    }
                }
                break;
            }
            // Kind 13 is skipped while the controller has a load pending. Otherwise it sets tab
            // focus listeners on the tab layout and gives each child of its first child, when that
            // child is a ViewGroup, a KeyDispatcher built with the controller and 6.
            case 13:
                SearchController controller = (SearchController) target;
                if (controller.hasPendingLoad) break;
                UserScaleTabLayout tabs = (UserScaleTabLayout) argument;
                Intrinsics.checkNotNullParameter(tabs, "<this>");
                FocusUtilsKt.setupTabFocusListeners(tabs, new FocusOptions(false), null);
                View child = tabs.getChildAt(0);
                ViewGroup vg = child instanceof ViewGroup ? (ViewGroup) child : null;
                if (vg != null) {
                    int childCount = vg.getChildCount();
                    for (int index = 0; index < childCount; index++) {
                        vg.getChildAt(index).setOnKeyListener(new KeyDispatcher(controller, 6));
                    }
                }
                break;
            case 14: {
                RecyclerFocusRunnable runnable = (RecyclerFocusRunnable) argument;
                // Left out (README): AsyncListDiffer latches the new list into its package-private and
                // private fields; the differ does this itself.
                break;
            }
            default:
                // Kind 15 reposts itself on each animation frame while the drag helper keeps
                // settling. SwipeDismissBehavior's helper is a package-private field of Material
                // (README), so there is no helper here and it stops at once.
                ViewDragHelper helper2 = null;
                if (helper2 != null && helper2.continueSettling(true)) {
                    ((View) target).postOnAnimation(this);
                }
                break;
        }
    }

    /**
     * Builds kind 15; the view goes into target because the default branch reposts this task on
     * that view's animation frames.
     */
    public ActionRunnable(SwipeDismissBehavior behavior, View view, boolean ignored) {
        kind = 15;
        argument = behavior;
        target = view;
    }
}
