/*
 * Shows a paginated grid of live rooms for one area, with a back button, pull-to-refresh, an
 * empty-state view and a title built from two lazily read arguments. onViewCreated wires the
 * adapter, grid layout, scroll listeners and the InfiniteScrollHelper. onResume starts the first
 * reload and posts focus work. reload resets the paging state and calls requestPage, which
 * launches LiveAreaDetailLoader in the lifecycle scope. Posted tasks capture the current binding
 * and compare it with the field before acting, because onDestroyView nulls that field.
 */
package app.live.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import java.util.HashSet;

import app.feed.BiliJsonUtil;
import app.danmaku.CallbackAdapter;
import app.net.api.AppSession;
import app.dynamic.ActionTask;
import app.dynamic.LoadMoreScrollListener;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.UninitializedPropertyAccessException;
import kotlin.collections.EmptyList;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import app.layout.LayoutChangeHandler;
import app.playback.settings.Preferences;
import app.ui.ActionRunnable;
import app.ui.tasks.FollowingBinding;
import app.ui.tasks.UiActionRunnable;
import app.textfield.ClickHandler;
import app.focus.InfiniteScrollHelper;
import app.focus.LoadTrigger;
import app.focus.SystemBarHelper;
import app.updetail.ActionLambda;

public final class LiveRoomListFragment extends androidx.fragment.app.Fragment {

  /**
   * This is null outside the view's lifetime. Posted tasks compare their captured binding with
   * this field to detect a stale view.
   */
  public FollowingBinding binding;
  public InfiniteScrollHelper pager;
  /**
   * The adapter outlives the view. onDestroyView only unhooks it from the RecyclerView, and
   * onViewCreated reuses it when it is non-null, so loaded items survive a view recreation.
   */
  public MultiTypeAdapter adapter;
  /**
   * The next page number; reload sets it back to 1.
   */
  public int page;
  /**
   * Both loading and ended block requestPage, and reload clears both.
   */
  public boolean loading;
  public boolean ended;
  /**
   * Incremented on each reload and handed to every LiveAreaDetailLoader that requestPage launches.
   */
  public int requestToken;
  /**
   * Emptied by reload together with the rest of the paging state.
   */
  public final HashSet loadedIds;
  /**
   * Set for a freshly created view; focusFirstItem clears it once focus is inside the list.
   */
  public boolean pendingFocus;
  /**
   * Holds the last inner list width in pixels that updateSpanCount acted on. It starts at -1 so
   * the first real width always counts as a change.
   */
  public int spanCount;
  /**
   * Set once the first load has started or items already existed, so later onResume calls do not
   * reload again.
   */
  public boolean initialLoaded;
  /**
   * The room that focus should return to. While it is set, focusFirstItem does nothing, and
   * restoreFocus and focusItemAt are allowed to act.
   */
  public Long roomId;
  /**
   * The last known adapter position of roomId, which findRoomPosition tries before a full scan.
   */
  public Integer focusedIndex;
  /**
   * These lazy argument readers are built from AreaArgProvider kinds 3, 0, 4 and 1. Each is
   * computed once and then cached; they serve getParentId, getAreaId and the title text.
   */
  public final Lazy stateProvider$delegate;
  public final Lazy pendingProvider$delegate;
  public final Lazy titleProvider$delegate;
  public final Lazy subtitleProvider$delegate;

  public LiveRoomListFragment() {
    AreaArgProvider provider = new AreaArgProvider(this, 3);
    this.stateProvider$delegate = LazyKt.lazy(provider);
    AreaArgProvider provider2 = new AreaArgProvider(this, 0);
    this.pendingProvider$delegate = LazyKt.lazy(provider2);
    AreaArgProvider provider3 = new AreaArgProvider(this, 4);
    this.titleProvider$delegate = LazyKt.lazy(provider3);
    AreaArgProvider provider4 = new AreaArgProvider(this, 1);
    this.subtitleProvider$delegate = LazyKt.lazy(provider4);
    this.loadedIds = new HashSet();
    this.page = 1;
    this.spanCount = -1;
  }

  /**
   * Moves focus to the first item once after a fresh view creation. It does nothing while a room
   * is being restored, before items exist or when the fragment is not resumed. If focus already
   * lies inside the list, it only clears pendingFocus. If item 0 cannot take focus yet, it posts
   * FocusRequestTask and leaves pendingFocus set, so the flag still permits another attempt.
   */
  public static final void focusFirstItem(LiveRoomListFragment liveRoomListFragment) {
    if (liveRoomListFragment.roomId != null || !liveRoomListFragment.pendingFocus) {
      return;
    }
    FollowingBinding binding = liveRoomListFragment.binding;
    if (binding == null || !liveRoomListFragment.isResumed()) {
      return;
    }
    MultiTypeAdapter multiTypeAdapter = liveRoomListFragment.adapter;
    if (multiTypeAdapter == null || multiTypeAdapter.items.size() <= 0) {
      return;
    }
    RecyclerView recycler2 = (RecyclerView) binding.recycler;
    Intrinsics.checkNotNullExpressionValue(recycler2, "recycler");
    Activity activity = liveRoomListFragment.getActivity();
    View view = activity != null ? activity.getCurrentFocus() : null;
    boolean z = false;
    // Walks up from the focused view through its View parents. Reaching the recycler means focus
    // is already in the list; reaching a non-View parent ends the walk.
    if (view != null) {
      View view2 = view;
      while (true) {
        if (view2 != null) {
          if (view2 != recycler2) {
            ViewParent parent = view2.getParent();
            if (!(parent instanceof View)) {
              parent = null;
            }
            view2 = (View) parent;
          } else {
            z = true;
            break;
          }
        } else {
          break;
        }
      }
    }
    // Focus already inside the list needs no move
    if (!z) {
      BindingGuard guard = new BindingGuard(liveRoomListFragment, binding, 0);
      RecyclerView.ViewHolder holderL = recycler2.findViewHolderForAdapterPosition(0);
      View itemView;
      // Item 0 may not be laid out yet, which gives a null holder, or it may refuse focus. Both
      // cases defer to a posted task that carries the binding check.
      if (holderL == null || (itemView = holderL.itemView) == null || !itemView.requestFocus()) {
        recycler2.post(new FocusRequestTask(guard, recycler2, liveRoomListFragment, guard, binding));
        return;
      }
    }
    liveRoomListFragment.pendingFocus = false;
  }

  /**
   * Returns focus to the remembered room after the list changes. It runs only with a live binding,
   * a set roomId and a resumed fragment.
   */
  public static final void restoreFocus(LiveRoomListFragment liveRoomListFragment) {
    FollowingBinding binding = liveRoomListFragment.binding;
    if (binding == null || liveRoomListFragment.roomId == null || !liveRoomListFragment.isResumed()) {
      return;
    }
    MultiTypeAdapter multiTypeAdapter = liveRoomListFragment.adapter;
    if (multiTypeAdapter == null) {
      return;
    }
    int size = multiTypeAdapter.items.size();
    ImageButton imageButton = (ImageButton) binding.btnBack;
    // With no items, focus that is already somewhere under the root is left alone; otherwise focus
    // falls to the back button.
    if (size <= 0) {
      boolean z = false;
      Activity activity = liveRoomListFragment.getActivity();
      View view = activity != null ? activity.getCurrentFocus() : null;
      if (view != null) {
        View view2 = view;
        ConstraintLayout constraintLayout = (ConstraintLayout) binding.root;
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "getRoot(...)");
        while (true) {
          if (view2 != null) {
            if (view2 != constraintLayout) {
              ViewParent parent = view2.getParent();
              if (!(parent instanceof View)) {
                parent = null;
              }
              view2 = (View) parent;
            } else {
              z = true;
              break;
            }
          } else {
            break;
          }
        }
        if (z) {
          return;
        }
      }
    } else {
      Integer numFindRoomPosition = liveRoomListFragment.findRoomPosition(size);
      RecyclerView recycler = (RecyclerView) binding.recycler;
      if (numFindRoomPosition != null) {
        // A found position is cached as focusedIndex, and the focus move is posted so it runs
        // after the pending layout.
        liveRoomListFragment.focusedIndex = numFindRoomPosition;
        Intrinsics.checkNotNullExpressionValue(recycler, "recycler");
        BindingGuard guard = new BindingGuard(liveRoomListFragment, binding, 2);
        recycler.post(new ActionTask(guard, liveRoomListFragment, recycler, guard, 3));
        return;
      }
      // The room is no longer listed, so the cursor is forgotten and item 0 is tried, with the
      // back button as the fallback.
      liveRoomListFragment.resetRoomCursor();
      RecyclerView.ViewHolder holderL = recycler.findViewHolderForAdapterPosition(0);
      if (holderL != null) {
        View view3 = holderL.itemView;
        if (view3 != null && view3.requestFocus()) {
          return;
        }
      }
    }
    imageButton.requestFocus();
  }

  /**
   * Focuses the item at position i and retries through FocusRunnable while i2 attempts remain. For
   * example, with i2 = 2 and no holder yet, it posts a retry that calls back with 1, then 0. At 0
   * it tries item 0 and then the back button. The room cursor is cleared after success or
   * fallback, but not when a retry is posted.
   */
  public static final void focusItemAt(LiveRoomListFragment liveRoomListFragment, RecyclerView recyclerView, int i, int i2) {
    FollowingBinding binding = liveRoomListFragment.binding;
    // A cleared roomId stops any retries still queued, and isAdded is checked in addition to
    // isResumed.
    if (binding == null || !liveRoomListFragment.isAdded() || !liveRoomListFragment.isResumed() || liveRoomListFragment.roomId == null) {
      return;
    }
    RecyclerView.ViewHolder holderL = recyclerView.findViewHolderForAdapterPosition(i);
    if (holderL == null || !holderL.itemView.requestFocus()) {
      // Retry on the next frame while attempts remain
      if (i2 > 0) {
        recyclerView.post(new FocusRunnable(liveRoomListFragment, binding, recyclerView, i, i2));
        return;
      }
      RecyclerView.ViewHolder holderL2 = recyclerView.findViewHolderForAdapterPosition(0);
      View itemView;
      if (holderL2 == null || (itemView = holderL2.itemView) == null || !itemView.requestFocus()) {
        ((ImageButton) binding.btnBack).requestFocus();
      }
    }
    liveRoomListFragment.resetRoomCursor();
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    View viewInflate = inflater.inflate(blbl.cat3399.R.layout.fragment_live_room_list, container, false);
    // i always names the view currently being looked up, so the thrown exception reports the
    // resource name of the first missing view.
    int i = blbl.cat3399.R.id.btnBack;
    ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(viewInflate, blbl.cat3399.R.id.btnBack);
    if (imageButton != null) {
      i = blbl.cat3399.R.id.emptyState;
      if (((FrameLayout) ViewBindings.findChildViewById(viewInflate, blbl.cat3399.R.id.emptyState)) != null) {
        i = blbl.cat3399.R.id.recycler;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(viewInflate, blbl.cat3399.R.id.recycler);
        if (recyclerView != null) {
          i = blbl.cat3399.R.id.refresh;
          SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(viewInflate, blbl.cat3399.R.id.refresh);
          if (swipeRefreshLayout != null) {
            i = blbl.cat3399.R.id.title;
            TextView textView = (TextView) ViewBindings.findChildViewById(viewInflate, blbl.cat3399.R.id.title);
            if (textView != null) {
              // Stored here so that onViewCreated and later callbacks can read it.
              this.binding = new FollowingBinding((ConstraintLayout) viewInflate, imageButton, recyclerView, swipeRefreshLayout, textView, 4);
              ConstraintLayout root = (ConstraintLayout) viewInflate;
              Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
              return root;
            }
          }
        }
      }
    }
    String resourceName = viewInflate.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public final void onDestroyView() {
    // The pager is detached and the adapter is unhooked from the list, but the adapter field is
    // kept. Nulling binding afterwards makes every posted guard or runnable that captured the old
    // binding skip its work.
    InfiniteScrollHelper infiniteScrollHelper = this.pager;
    if (infiniteScrollHelper != null) {
      infiniteScrollHelper.detach();
    }
    this.pager = null;
    FollowingBinding followingBinding = this.binding;
    if (followingBinding != null) {
      ((RecyclerView) followingBinding.recycler).setAdapter(null);
    }
    this.binding = null;
    super.onDestroyView();
  }

  @Override
  public final void onResume() {
    super.onResume();
    updateBackIcon();
    // Passing true recomputes the columns even when the width matches the stored one.
    updateSpanCount(true);
    // The first load runs only once. An empty adapter with no refresh in progress shows the
    // spinner and reloads; an adapter that already has items only marks the load as done. With a
    // null adapter, nothing is marked.
    if (!this.initialLoaded) {
      MultiTypeAdapter multiTypeAdapter = this.adapter;
      if (multiTypeAdapter != null) {
        if (multiTypeAdapter.items.size() == 0) {
          FollowingBinding followingBinding = this.binding;
          Intrinsics.checkNotNull(followingBinding);
          if (!((SwipeRefreshLayout) followingBinding.refresh).isRefreshing()) {
            FollowingBinding followingBinding2 = this.binding;
            Intrinsics.checkNotNull(followingBinding2);
            ((SwipeRefreshLayout) followingBinding2.refresh).setRefreshing(true);
            reload();
            this.initialLoaded = true;
          }
        } else {
          this.initialLoaded = true;
        }
      }
    }
    FollowingBinding followingBinding3 = this.binding;
    if (followingBinding3 == null) {
      return;
    }
    // Both posted tasks share one kind-1 guard, so each skips its work if the view was replaced or
    // the fragment paused before it ran.
    BindingGuard guard = new BindingGuard(this, followingBinding3, 1);
    ConstraintLayout root = (ConstraintLayout) followingBinding3.root;
    Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
    root.post(new UiActionRunnable(guard, this, followingBinding3, 7, false));
    RecyclerView recycler = (RecyclerView) followingBinding3.recycler;
    Intrinsics.checkNotNullExpressionValue(recycler, "recycler");
    recycler.post(new ActionRunnable(8, guard, this));
  }

  @Override
  public final void onViewCreated(View view, Bundle bundle) {
    String strJoin;
    Intrinsics.checkNotNullParameter(view, "view");
    FollowingBinding followingBinding = this.binding;
    Intrinsics.checkNotNull(followingBinding);
    ((ImageButton) followingBinding.btnBack).setOnClickListener(v -> getParentFragmentManager().popBackStack());
    FollowingBinding followingBinding2 = this.binding;
    Intrinsics.checkNotNull(followingBinding2);
    // A blank title shows the subtitle, a blank subtitle shows the title, and equal strings are
    // shown once. Otherwise both are joined, so "Games" and "Mobile" give "Games · Mobile".
    if (!StringsKt.isBlank((String) this.titleProvider$delegate.getValue())) {
      if (StringsKt.isBlank((String) this.subtitleProvider$delegate.getValue())) {
        strJoin = (String) this.titleProvider$delegate.getValue();
      } else if (Intrinsics.areEqual((String) this.titleProvider$delegate.getValue(), (String) this.subtitleProvider$delegate.getValue())) {
        strJoin = (String) this.subtitleProvider$delegate.getValue();
      } else {
        strJoin = BiliJsonUtil.concat((String) this.titleProvider$delegate.getValue(), " \u00b7 ", (String) this.subtitleProvider$delegate.getValue());
      }
    } else {
      strJoin = (String) this.subtitleProvider$delegate.getValue();
    }
    ((TextView) followingBinding2.title).setText(strJoin);
    updateBackIcon();
    // The adapter is created only when absent, which keeps items loaded before a view recreation.
    if (this.adapter == null) {
      ActionLambda actionLambda = new ActionLambda(this, 3);
      this.adapter = new MultiTypeAdapter(actionLambda, 1);
    }
    FollowingBinding followingBinding3 = this.binding;
    Intrinsics.checkNotNull(followingBinding3);
    MultiTypeAdapter multiTypeAdapter = this.adapter;
    if (multiTypeAdapter != null) {
      ((RecyclerView) followingBinding3.recycler).setAdapter(multiTypeAdapter);
      FollowingBinding followingBinding4 = this.binding;
      Intrinsics.checkNotNull(followingBinding4);
      ((RecyclerView) followingBinding4.recycler).setHasFixedSize(true);
      FollowingBinding followingBinding5 = this.binding;
      Intrinsics.checkNotNull(followingBinding5);
      Context contextRequireContext = requireContext();
      Preferences preferences = AppSession.prefs;
      if (preferences == null) {
        Intrinsics.throwUninitializedPropertyAccessException("prefs");
        throw null;
      }
      // A positive grid span preference fixes the column count, clamped to 1..6, so 8 gives 6.
      // Zero or less derives the columns from the screen width in dp and the UI scale clamped to
      // 0.7..1.4.
      int iColumnWidth = preferences.getGridSpan();
      int columns;
      if (iColumnWidth > 0) {
        columns = RangesKt.coerceIn(iColumnWidth, 1, 6);
      } else {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Converts pixels to dp; for example, 1920 px at density 2.0 gives 960 dp.
        float widthDp = displayMetrics.widthPixels / displayMetrics.density;
        Context context = requireContext();
        Preferences scalePreferences;
        try {
          // A missing value throws UninitializedPropertyAccessException, which the catch turns
          // into a Preferences built from the application context.
          scalePreferences = AppSession.prefs;
          if (scalePreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
          }
        } catch (UninitializedPropertyAccessException e) {
          // Session not set up yet: read the preferences directly
          Object companion = Preferences.Companion;
          Context applicationContext = context.getApplicationContext();
          Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
          scalePreferences = new Preferences(applicationContext);
        }
        columns = SystemBarHelper.computeSpanCount(widthDp, RangesKt.coerceIn(scalePreferences.getUiScale(), 0.7f, 1.4f), iColumnWidth);
      }
      GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), columns);
      ((RecyclerView) followingBinding5.recycler).setLayoutManager(gridLayoutManager);
      FollowingBinding followingBinding6 = this.binding;
      Intrinsics.checkNotNull(followingBinding6);
      androidx.recyclerview.widget.SimpleItemAnimator simpleItemAnimator = null;
      RecyclerView.ItemAnimator itemAnimator = ((RecyclerView) followingBinding6.recycler).getItemAnimator();
      if (itemAnimator instanceof androidx.recyclerview.widget.SimpleItemAnimator) {
        simpleItemAnimator = (androidx.recyclerview.widget.SimpleItemAnimator) itemAnimator;
      }
      if (simpleItemAnimator != null) {
        simpleItemAnimator.setSupportsChangeAnimations(false);
      }
      FollowingBinding followingBinding7 = this.binding;
      Intrinsics.checkNotNull(followingBinding7);
      ((RecyclerView) followingBinding7.recycler).clearOnScrollListeners();
      FollowingBinding followingBinding8 = this.binding;
      Intrinsics.checkNotNull(followingBinding8);
      ((RecyclerView) followingBinding8.recycler).addOnScrollListener(new LoadMoreScrollListener(this, 4));
      FollowingBinding followingBinding9 = this.binding;
      Intrinsics.checkNotNull(followingBinding9);
      ((RecyclerView) followingBinding9.recycler).addOnLayoutChangeListener(new LayoutChangeHandler(this, 1));
      FollowingBinding followingBinding10 = this.binding;
      Intrinsics.checkNotNull(followingBinding10);
      RecyclerView recycler = (RecyclerView) followingBinding10.recycler;
      Intrinsics.checkNotNullExpressionValue(recycler, "recycler");
      recycler.post(new ViewUpdateTask(this, followingBinding10, 1));
      InfiniteScrollHelper infiniteScrollHelper = this.pager;
      // Any previous pager is detached before a new one is attached, so at most one stays attached
      // from this fragment.
      if (infiniteScrollHelper != null) {
        infiniteScrollHelper.detach();
      }
      FollowingBinding followingBinding11 = this.binding;
      Intrinsics.checkNotNull(followingBinding11);
      RecyclerView recycler2 = (RecyclerView) followingBinding11.recycler;
      Intrinsics.checkNotNullExpressionValue(recycler2, "recycler");
      InfiniteScrollHelper infiniteScrollHelper2 = new InfiniteScrollHelper(recycler2, new CallbackAdapter(this, 8), new LoadTrigger(30, new AreaArgProvider(this, 2), false));
      infiniteScrollHelper2.attach();
      this.pager = infiniteScrollHelper2;
      FollowingBinding followingBinding12 = this.binding;
      Intrinsics.checkNotNull(followingBinding12);
      ((SwipeRefreshLayout) followingBinding12.refresh).setOnRefreshListener(new media.source.CallbackAdapter(this, 16));
      // Only a fresh creation requests first-item focus; a restored state leaves pendingFocus
      // unchanged.
      if (bundle == null) {
        this.pendingFocus = true;
        FollowingBinding followingBinding13 = this.binding;
        Intrinsics.checkNotNull(followingBinding13);
        ((RecyclerView) followingBinding13.recycler).requestFocus();
        return;
      }
      return;
    }
    Intrinsics.throwUninitializedPropertyAccessException("adapter");
    throw null;
  }

  /**
   * Sizes the back button from the UI scale clamped to 0.7..1.4, so a stored 2.0 becomes 1.4. It
   * does nothing without a view, and it builds Preferences from the application context when
   * AppSession.prefs is unset.
   */
  public final void updateBackIcon() {
    FollowingBinding followingBinding = this.binding;
    if (followingBinding == null) {
      return;
    }
    Context context = requireContext();
    Preferences preferences;
    try {
      preferences = AppSession.prefs;
      if (preferences == null) {
        Intrinsics.throwUninitializedPropertyAccessException("prefs");
        throw null;
      }
    } catch (UninitializedPropertyAccessException e) {
      Object companion = Preferences.Companion;
      Context applicationContext = context.getApplicationContext();
      Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
      preferences = new Preferences(applicationContext);
    }
    float fClamp = RangesKt.coerceIn(preferences.getUiScale(), 0.7f, 1.4f);
    ImageButton imageButton = (ImageButton) followingBinding.btnBack;
    Intrinsics.checkNotNullExpressionValue(imageButton, "btnBack");
    Resources resources = ((ConstraintLayout) followingBinding.root).getResources();
    Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
    SystemBarHelper.applyIndicatorSize(imageButton, resources, fClamp);
  }

  public final void resetRoomCursor() {
    this.roomId = null;
    this.focusedIndex = null;
  }

  /**
   * Starts one page load unless a load is running or the list has ended. The current token, the
   * start time from uptimeMillis and the flag go to LiveAreaDetailLoader. The loader runs in the
   * fragment's lifecycle scope, so it is cancelled with the fragment.
   */
  public final void requestPage(boolean z) {
    if (this.loading || this.ended) {
      return;
    }
    int i = this.requestToken;
    // loading is set before the launch, so a second call before the loader finishes returns early.
    this.loading = true;
    long jUptimeMillis = SystemClock.uptimeMillis();
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LiveAreaDetailLoader(this, i, jUptimeMillis, z, null));
  }

  /**
   * Resets paging before requesting page 1. loading and ended must both be false here, or
   * requestPage would return at once. The token bump, cursor reset, pager reset and emptied
   * adapter all happen before the new request launches.
   */
  public final void reload() {
    this.loadedIds.clear();
    this.ended = false;
    this.loading = false;
    this.page = 1;
    this.requestToken++;
    resetRoomCursor();
    InfiniteScrollHelper infiniteScrollHelper = this.pager;
    if (infiniteScrollHelper != null) {
      infiniteScrollHelper.reset();
    }
    MultiTypeAdapter multiTypeAdapter = this.adapter;
    if (multiTypeAdapter != null) {
      multiTypeAdapter.replaceItems(EmptyList.INSTANCE);
      requestPage(true);
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("adapter");
      throw null;
    }
  }

  /**
   * Returns the position among the first i items whose id equals roomId, or null. The cached
   * focusedIndex is checked first: with 20 items and a matching focusedIndex of 5, it returns 5
   * without scanning. If the list has shifted, it falls through to a scan from 0.
   */
  public final Integer findRoomPosition(int i) {
    long jLongValue;
    Long l = this.roomId;
    if (l == null) {
      return null;
    }
    long jLongValue2 = l.longValue();
    Integer num = this.focusedIndex;
    if (num != null && RangesKt.until(0, i).contains(num)) {
      MultiTypeAdapter multiTypeAdapter = this.adapter;
      if (multiTypeAdapter == null) {
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        throw null;
      }
      jLongValue = multiTypeAdapter.getItemId(num.intValue());
      if (jLongValue == jLongValue2) {
        return num;
      }
    }
    for (int i2 = 0; i2 < i; i2++) {
      MultiTypeAdapter multiTypeAdapter2 = this.adapter;
      if (multiTypeAdapter2 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        throw null;
      }
      jLongValue = multiTypeAdapter2.getItemId(i2);
      if (jLongValue == jLongValue2) {
        return Integer.valueOf(i2);
      }
    }
    return null;
  }

  /**
   * Recomputes the grid columns from the list's inner width; z forces the recompute even when the
   * width equals the stored one.
   */
  public final void updateSpanCount(boolean z) {
    FollowingBinding followingBinding = this.binding;
    if (followingBinding == null) {
      return;
    }
    RecyclerView recyclerView = (RecyclerView) followingBinding.recycler;
    Intrinsics.checkNotNullExpressionValue(recyclerView, "recycler");
    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
    GridLayoutManager gridLayoutManager = layoutManager instanceof GridLayoutManager ? (GridLayoutManager) layoutManager : null;
    if (gridLayoutManager == null) {
      return;
    }
    // The inner width excludes padding and is clamped at 0. A zero width means the list has not
    // been laid out, so nothing changes and the stored width stays as it was.
    int width = (recyclerView.getWidth() - recyclerView.getPaddingLeft()) - recyclerView.getPaddingRight();
    if (width < 0) {
      width = 0;
    }
    if (width <= 0 || (!z && width == this.spanCount)) {
      return;
    }
    this.spanCount = width;
    // Converts pixels to dp; for example, 1800 px at density 3.0 gives 600 dp.
    float f = width / getResources().getDisplayMetrics().density;
    Preferences preferences = AppSession.prefs;
    if (preferences == null) {
      Intrinsics.throwUninitializedPropertyAccessException("prefs");
      throw null;
    }
    int iColumnWidth = preferences.getGridSpan();
    int iComputeSpanCount;
    if (iColumnWidth > 0) {
      iComputeSpanCount = RangesKt.coerceIn(iColumnWidth, 1, 6);
    } else {
      Context context = requireContext();
      Preferences scalePreferences;
      try {
        scalePreferences = AppSession.prefs;
        if (scalePreferences == null) {
          Intrinsics.throwUninitializedPropertyAccessException("prefs");
          throw null;
        }
      } catch (UninitializedPropertyAccessException e) {
        Object companion = Preferences.Companion;
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        scalePreferences = new Preferences(applicationContext);
      }
      iComputeSpanCount = SystemBarHelper.computeSpanCount(f, RangesKt.coerceIn(scalePreferences.getUiScale(), 0.7f, 1.4f), iColumnWidth);
    }
    // The layout manager is touched only when the computed count differs from the current one.
    if (iComputeSpanCount != gridLayoutManager.getSpanCount()) {
      gridLayoutManager.setSpanCount(iComputeSpanCount);
    }
  }

  public final int getParentId() {
    // The lazy value is unboxed to int here; it is read once and then cached.
    return (Integer) this.stateProvider$delegate.getValue();
  }

  public final int getAreaId() {
    return (Integer) this.pendingProvider$delegate.getValue();
  }

  /** After a page arrived: the empty note shows when the list ended with no room, and the columns follow the width. */
  public final void updateChrome() {
    FollowingBinding binding = this.binding;
    if (binding == null || this.adapter == null) {
      return;
    }
    View empty = binding.root.findViewById(blbl.cat3399.R.id.emptyState);
    if (empty != null) {
      empty.setVisibility(this.ended && this.adapter.items.isEmpty() ? View.VISIBLE : View.GONE);
    }
    // Passing false recomputes the columns only when the width has changed since the last applied
    // value.
    updateSpanCount(false);
  }
}
