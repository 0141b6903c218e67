/*
 * Runs one of fourteen deferred UI actions, chosen by kind, using three untyped slots (target,
 * argument, holder) that each case casts to the types it needs. run() works on state captured when
 * the instance was built, so many cases first check a guard function, or check that a fragment
 * still shows the binding that was captured. Most cases end in focus changes: focusing a list
 * item, the first RecyclerView item or a header button, or wiring focus and key listeners onto a
 * tab strip's tabs. A kind with no case does nothing.
 */
package app.ui.tasks;

import C3.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref.BooleanRef;



import app.ui.ActionRunnable;

import app.net.api.UiActionCallback;

import app.focus.DispatchLambda;
import app.focus.FocusUtilsKt;
import app.focus.InfiniteScrollHelper;

import app.ui.list.VideoListCallback;
import app.ui.list.VideoListFocusAction;
import app.ui.list.VideoListFragment;

import category.CategoryFragment;
import app.category.CategoryStateMapper;
import app.category.TabKeyListener;

import app.player.layout.FavListBinding;
import app.player.layout.TabPageBinding;

import app.live.ui.FeedFragment;
import app.live.ui.LiveRoomListFragment;
import app.live.ui.MultiTypeAdapter;

import app.bangumi.detail.TypedListFragment;
import app.bangumi.detail.TabsFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import app.search.SearchController;


import app.card.FavItemAdapter;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import blbl.cat3399.core.ui.UserScaleTabLayout;

import com.google.android.material.appbar.AppBarLayout;



/** Runs one of several deferred UI actions, selected by {@code kind}. */
public final class UiActionRunnable implements Runnable {
  /**
   * kind selects the case in run(). The three Object slots have no fixed meaning and are cast per
   * case, so the constructor used must put each value in the slot that case reads.
   */
  public final int kind;
  public final Object target;
  public final Object argument;
  public final Object holder;

  /**
   * Always builds kind 1. listener is not stored; the insets animation goes to argument and the
   * animator to holder.
   */
  public UiActionRunnable(View view, Object listener, androidx.core.view.WindowInsetsAnimationCompat data, ValueAnimator animator) {
    this.kind = 1;
    this.target = view;
    this.argument = data;
    this.holder = animator;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      case 0: {
        Object task_result = null;
        try {
          // An exception leaves task_result null, and that null is passed on just like a real
          // result.
          task_result = ((Callable)this.target).call();
        }
        catch (Exception ignored) {}
        ActionRunnable resume = new ActionRunnable(4, (androidx.core.util.Consumer)this.argument, task_result);
        ((Handler)this.holder).post((Runnable)resume);
        return;
      }
      case 1: {
        // data is cast but not used further here; only the animator is started.
        androidx.core.view.WindowInsetsAnimationCompat data = (androidx.core.view.WindowInsetsAnimationCompat)this.argument;
        // Left out (README): the start dispatch to the view's insets-animation callbacks, a routine
        // private to androidx.core (WindowInsetsAnimationCompat dispatches it itself).
        ((ValueAnimator)this.holder).start();
        return;
      }
      case 2: {
        CategoryFragment cat = (CategoryFragment)this.target;
        // The action applies only if the fragment still shows the binding captured at creation. If
        // the view was rebuilt meanwhile, nothing is done.
        if (cat.binding == (TabPageBinding)this.argument) {
          CategoryStateMapper state_mapper = CategoryStateMapper.INSTANCE;
          UiActionCallback callback = new UiActionCallback(cat, 3);
          UserScaleTabLayout tl = (UserScaleTabLayout)this.holder;
          FocusUtilsKt.setupTabFocusListeners(tl, state_mapper, callback);
          // Key listeners go on the children of the tab layout's first child, one per tab. If that
          // child is not a ViewGroup, only the focus listeners are set.
          View recycler_view = tl.getChildAt(0);
          ViewGroup vg = recycler_view instanceof ViewGroup ? (ViewGroup)recycler_view : null;
          if (vg != null) {
            int child_count = vg.getChildCount();
            for (int child_index = 0; child_index < child_count; ++child_index) {
              vg.getChildAt(child_index).setOnKeyListener(new TabKeyListener(cat, 0));
            }
          }
        }
        return;
      }
      case 3: {
        // target is a guard function; when it returns false the action is dropped.
        if (!((Boolean)((kotlin.jvm.functions.Function0)this.target).invoke()).booleanValue()) return;
        RecyclerView recycler = (RecyclerView)this.argument;
        View target = recycler;
        G3.a_2 indices = G3.d_2.p(0, recycler.getChildCount());
        // children collects the RecyclerView's child views, each fetched with getChildAt by the
        // index the iterator yields.
        ArrayList<View> children = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(indices, 10));
        G3.b_2 iterator = indices.iterator();
        while (iterator.r) {
          children.add(recycler.getChildAt(iterator.a()));
        }
        // Prefer the child that is currently selected.
        Iterator list_iterator = children.iterator();
        Object next;
        while (true) {
          if (!list_iterator.hasNext()) {
            next = null;
            break;
          }
          next = list_iterator.next();
          View selected = (View)next;
          if (selected != null ? selected.isSelected() : false) break;
        }
        View view = (View)next;
        if (view != null) {
          view.requestFocus();
          return;
        }
        // The fallback order is the selected child, then the view at adapter position 0, then a
        // scroll with a posted retry, and last the RecyclerView itself. Example: 20 items, nothing
        // selected, position 0 scrolled away: scrollToPosition(0) runs and an ActionRunnable of
        // kind 6 is posted with the RecyclerView as its view.
        RecyclerView.ViewHolder vh = recycler.findViewHolderForAdapterPosition(0);
        if (vh != null) {
          target = vh.itemView;
        } else {
          RecyclerView.Adapter adapter = recycler.getAdapter();
          int item_count = adapter != null ? adapter.getItemCount() : 0;
          if (item_count > 0) {
            // Scroll to the first item and focus it once it has been laid out.
            recycler.scrollToPosition(0);
            // target is still the RecyclerView here, because it is replaced only when a view
            // holder exists.
            ActionRunnable focus = new ActionRunnable(6, (VideoListCallback)this.holder, target);
            target.post((Runnable)focus);
            return;
          }
        }
        // Gets either the first item's view or, when the adapter is missing or empty, the
        // RecyclerView itself.
        target.requestFocus();
        return;
      }
      case 4: {
        VideoListFragment fragment = (VideoListFragment)this.target;
        // Both the binding and the resumed state must hold, so a rebuilt or paused screen is left
        // alone.
        if (fragment.binding == (DynamicListBinding)this.argument && fragment.isResumed()) {
          // focusPending is cleared before focusing, so each pending focus request is served once.
          // Otherwise the action only refreshes the infinite-scroll helper, if there is one.
          if (fragment.focusPending) {
            fragment.focusPending = false;
            DynamicListBinding list_holder = (DynamicListBinding)this.holder;
            RecyclerView recycler = (RecyclerView)list_holder.recyclerDynamic;
            Intrinsics.f((Object)recycler, (String)"recyclerDynamic");
            VideoListCallback layout_manager_callback = new VideoListCallback(fragment, list_holder, 1);
            FavItemAdapter adapter = fragment.videoAdapter;
            if (adapter == null) {
              Intrinsics.r((String)"videoAdapter");
              throw null;
            }
            FocusUtilsKt.focusWithinOrScroll(recycler, adapter.items.size(), layout_manager_callback, false, new VideoListFocusAction(fragment, 0));
          } else {
            InfiniteScrollHelper helper = fragment.infiniteScrollHelper;
            if (helper != null) {
              helper.refresh();
            }
          }
        }
        return;
      }
      case 5: {
        pgc.recommend.HomeFragment cat = (pgc.recommend.HomeFragment)this.target;
        // Same pattern as kind 2, with the home page's own state provider, focus logger and key
        // listener kind 3.
        if (cat.binding == (TabPageBinding)this.argument) {
          pgc.recommend.PrefsProvider state_mapper = pgc.recommend.PrefsProvider.INSTANCE;
          pgc.recommend.TabFocusLogger callback = pgc.recommend.TabFocusLogger.INSTANCE;
          UserScaleTabLayout tl = (UserScaleTabLayout)this.holder;
          FocusUtilsKt.setupTabFocusListeners(tl, state_mapper, callback);
          View recycler_view = tl.getChildAt(0);
          ViewGroup vg = recycler_view instanceof ViewGroup ? (ViewGroup)recycler_view : null;
          if (vg != null) {
            int child_count = vg.getChildCount();
            for (int child_index = 0; child_index < child_count; ++child_index) {
              vg.getChildAt(child_index).setOnKeyListener(new TabKeyListener(cat, 3));
            }
          }
        }
        return;
      }
      case 6: {
        // target is the list and argument the entry to take out of it.
        List list = (List)this.target;
        Object cfg = this.argument;
        // The contains check makes a repeated post harmless: removal happens once per entry.
        if (list.contains((Object)cfg)) {
          list.remove((Object)cfg);
          // Left out (README): applying the operation's final state to the fragment's view, a class
          // internal to androidx.fragment, which applies it itself.
        }
        return;
      }
      case 7: {
        if (!((Boolean)((kotlin.jvm.functions.Function0)this.target).invoke()).booleanValue()) return;
        Activity activity = ((LiveRoomListFragment)this.argument).getActivity();
        // With no activity or no focused view, focus goes straight to the header's btnBack.
        View current_focus = activity != null ? activity.getCurrentFocus() : null;
        FollowingBinding header = (FollowingBinding)this.holder;
        if (current_focus != null) {
          ConstraintLayout root = (ConstraintLayout)header.root;
          Intrinsics.f((Object)root, (String)"getRoot(...)");
          // Keep the current focus if it is already inside the root view.
          View parent = current_focus;
          boolean active = false;
          // Walks up from the focused view. Reaching root means focus is already in the header and
          // is kept; a null or non-View parent ends the walk without a match.
          while (true) {
            if (parent == null) {
              active = false;
              break;
            }
            if (parent == root) {
              active = true;
              break;
            }
            Object target = parent.getParent();
            parent = target instanceof View ? (View)target : null;
          }
          if (active) return;
        }
        ImageButton refresh_button = (ImageButton)header.btnBack;
        refresh_button.requestFocus();
        return;
      }
      case 8: {
        if (!((Boolean)((kotlin.jvm.functions.Function0)this.target).invoke()).booleanValue()) return;
        LiveRoomListFragment fragment = (LiveRoomListFragment)this.argument;
        MultiTypeAdapter multiTypeAdapter = fragment.adapter;
        if (multiTypeAdapter == null) {
          Intrinsics.r((String)"adapter");
          throw null;
        }
        // findRoomPosition gets the current item count. A null result resets the room cursor
        // instead of focusing an item.
        Integer position = fragment.findRoomPosition(multiTypeAdapter.items.size());
        if (position != null) {
          int index = position;
          LiveRoomListFragment.focusItemAt((LiveRoomListFragment)fragment, (RecyclerView)this.holder, (int)index, (int)12);
        } else {
          fragment.resetRoomCursor();
        }
        return;
      }
      case 9: {
        FeedFragment fragment = (FeedFragment)this.target;
        // Same binding-and-resumed check as kind 4.
        if (fragment.binding == (FavListBinding)this.argument && fragment.isResumed()) {
          if (fragment.pendingContentFocus) {
            // The pending item scroll is dropped before focusing, so it cannot move focus
            // afterwards.
            fragment.pendingContentFocus = false;
            fragment.pendingScrollPosition = null;
            FavListBinding binding = (FavListBinding)this.holder;
            RecyclerView recycler = (RecyclerView)binding.recycler;
            Intrinsics.f((Object)recycler, (String)"recycler");
            DispatchLambda layout_manager_callback = new DispatchLambda(4, fragment, binding);
            MultiTypeAdapter adapter = fragment.adapter;
            if (adapter == null) {
              Intrinsics.r((String)"adapter");
              throw null;
            }
            FocusUtilsKt.focusWithinOrScroll(recycler, adapter.items.size(), layout_manager_callback, false, new UiActionCallback(fragment, 6));
          } else {
            // Without pending content focus, the stored scroll position is applied first, then the
            // pending focus.
            fragment.scrollToPendingPosition();
            fragment.applyPendingFocus();
          }
        }
        return;
      }
      case 10: {
        // Left out (README): a library hand-off of the two views (i.f) that no public class can be told from.
        return;
      }
      case 11: {
        if (!((Boolean)((kotlin.jvm.functions.Function0)this.target).invoke()).booleanValue()) return;
        RecyclerView recycler = (RecyclerView)this.argument;
        // Only adapter position 0 is tried. If it has no bound view, the RecyclerView itself takes
        // focus.
        RecyclerView.ViewHolder vh = recycler.findViewHolderForAdapterPosition(0);
        View target = vh != null ? vh.itemView : null;
        if (target != null) {
          target.requestFocus();
        } else {
          recycler.requestFocus();
        }
        TypedListFragment page = (TypedListFragment)this.holder;
        // focusPending is cleared whether the first item or the list got focus, so the request is
        // not repeated.
        page.focusPending = false;
        return;
      }
      case 12: {
        TabsFragment outer = (TabsFragment)this.target;
        // Same pattern as kind 2 for the tabs page, with key listener kind 5.
        if (outer.binding == (TabPageBinding)this.argument) {
          CategoryStateMapper state_mapper = CategoryStateMapper.INSTANCE;
          app.bangumi.detail.FocusStateMapper callback = app.bangumi.detail.FocusStateMapper.LOG_TAB_FOCUS;
          UserScaleTabLayout tl = (UserScaleTabLayout)this.holder;
          FocusUtilsKt.setupTabFocusListeners(tl, state_mapper, callback);
          View recycler_view = tl.getChildAt(0);
          ViewGroup vg = recycler_view instanceof ViewGroup ? (ViewGroup)recycler_view : null;
          if (vg != null) {
            int child_count = vg.getChildCount();
            for (int child_index = 0; child_index < child_count; ++child_index) {
              vg.getChildAt(child_index).setOnKeyListener(new TabKeyListener(outer, 5));
            }
          }
        }
        return;
      }
      case 13: {
        SearchController controller = (SearchController)this.target;
        // Does nothing while a load is pending or while the field still has focus, so an active
        // edit is not cut short.
        if (controller.hasPendingLoad) return;
        AppCompatEditText edit_text = (AppCompatEditText)this.argument;
        if (edit_text.isFocused()) return;
        ((BooleanRef)this.holder).element = false;
        android.support.v4.media.a_2.s(edit_text);
        edit_text.setCursorVisible(false);
        edit_text.setLongClickable(false);
        FocusUtilsKt.hideSoftInput(edit_text);
        return;
      }
    }
    /* Left out of the build (README): HeaderBehavior's fling runnable, on Material's private scroller and
     * app-bar state; Material runs its own fling:
    // Keep the header fling going until the scroller has finished.
    View header = (View)this.argument;
    // Stops without re-posting when the header or the scroller is absent.
    if (header == null) return;
    v2.h_2 behavior = (v2.h_2)this.holder;
    if (behavior.d == null) {
      return;
    }
    boolean scrolling = behavior.d.computeScrollOffset();
    CoordinatorLayout parent = (CoordinatorLayout)this.target;
    if (scrolling) {
      behavior.w(parent, header, behavior.d.getCurrY());
      // Re-posts itself each animation frame while the scroller is still computing.
      header.postOnAnimation((Runnable)this);
      return;
    }
    // Once the scroller finishes, the fling is settled on the app bar in the parent.
    AppBarLayout.BaseBehavior base = (AppBarLayout.BaseBehavior)behavior;
    AppBarLayout app_bar = (AppBarLayout)header;
    base.C(parent, app_bar);
    if (app_bar.A) {
      int state = AppBarLayout.BaseBehavior.z((CoordinatorLayout)parent);
      app_bar.f(app_bar.g(state));
    }
    */
  }

  /**
   * Stores each value in its slot unchanged; note that holder comes first in this parameter order.
   */
  public UiActionRunnable(Object holder, Object target, Object argument, int kind) {
    this.kind = kind;
    this.target = target;
    this.argument = argument;
    this.holder = holder;
  }

  /**
   * Same as the other general constructor but with target first and holder third. marker is not
   * stored and only tells the two signatures apart.
   */
  public UiActionRunnable(Object target, Object argument, Object holder, int kind, boolean marker) {
    this.kind = kind;
    this.target = target;
    this.argument = argument;
    this.holder = holder;
  }
}
