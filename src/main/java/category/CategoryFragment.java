/*
 * Hosts a tab bar above a ViewPager2 of category pages, building the pages from the shared
 * category list through CategoryPagerAdapter and linking tabs and pages with TabLayoutMediator.
 * The binding exists only between onCreateView and onDestroyView, and the methods that use it
 * check or assert it first. D-pad and back keys move focus between the tab bar, the current page
 * and the host activity, following a tab-focus mode read from preferences. In mode B, a jump back
 * to the first page sets pendingFocusSwitch, a fresh pendingPageIndex and a retry budget.
 * focusPendingFirstPage then gives focus to that page once its fragment can take it.
 */
package category;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.focus.FocusUtilsKt;
import app.focus.KeyHandler;
import app.focus.Refreshable;
import app.net.api.AppSession;
import app.playback.settings.LazyValue;
import app.playback.settings.Preferences;
import app.player.layout.FragmentCategoryBinding;
import app.ui.TaskRunnable;
import app.ui.actions.ActionsHost;
import app.focus.BackHandler;
import app.ui.tasks.UiActionRunnable;

import blbl.cat3399.core.ui.UserScaleTabLayout;
import blbl.cat3399.ui.MainActivity;

import media.source.CallbackAdapter;

import androidx.viewbinding.ViewBindings;

import I1.b_2;

import com.google.android.material.tabs.TabLayoutMediator;

import logging.AppLog;

import model.CategoryItem;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentActivity;

import java.util.Iterator;
import java.util.List;

public final class CategoryFragment extends Fragment implements KeyHandler, BackHandler {
  /**
   * Holds the views; it is set in onCreateView and cleared in onDestroyView, so it is null
   * whenever the view is gone.
   */
  public FragmentCategoryBinding binding;

  /**
   * The same list object as CategoryTabs.categories; page positions index into it.
   */
  public final List<CategoryItem> tabs = CategoryTabs.categories;
  /**
   * Set by checkPendingSwitch and left true only when the visible page could not take default
   * focus; mode B of handleDpadKey clears it.
   */
  public boolean pendingAutoSwitch;
  /**
   * True from a mode B jump to page 0 until focusPendingFirstPage hands focus to a page.
   */
  public boolean pendingFocusSwitch;
  /**
   * Incremented on each mode B jump so that every jump has its own value, which
   * focusPendingFirstPage passes into the task it posts.
   */
  public int pendingPageIndex;

  /**
   * Kept so that onDestroyView can unregister the same instance that onViewCreated registered.
   */
  public b_2 pageChangeCallback;
  /**
   * Remaining delayed retries for focusPendingFirstPage; each mode B jump sets it to 30, and each
   * post counts it down by one.
   */
  public int focusRetryCount;

  // Once the pager is back on the first page, focuses its content; retries every frame while the child is not attached yet.
  public static final void focusPendingFirstPage(CategoryFragment fragment) {
    FragmentCategoryBinding binding = fragment.binding;
    // Does nothing once the view is destroyed or when no mode B jump is pending.
    if (binding != null && fragment.pendingFocusSwitch) {
      ViewPager2 viewPager = binding.viewPager;
      // If the pager has not reached page 0 yet, the call does nothing and leaves the pending flag
      // set.
      if (viewPager.getCurrentItem() == 0) {
        Object current = FocusUtilsKt.findPagerFragment(fragment, viewPager);
        // When the pager lookup gives no Refreshable, this falls back to the first visible
        // Refreshable child in fragment-manager order; current ends as a Refreshable or null, so
        // the cast below cannot fail.
        if (!(current instanceof Refreshable)) {
          Iterable fragments = fragment.getChildFragmentManager().getFragments();
          C3.j.f(fragments, "getFragments(...)");
          Iterator it = fragments.iterator();
          while (true) {
            if (it.hasNext()) {
              Object element = it.next();
              Fragment child = (Fragment) element;
              if (child.isVisible() && (child instanceof Refreshable)) {
                current = element;
                break;
              }
            } else {
              current = null;
              break;
            }
          }
        }
        Refreshable refreshable = (Refreshable) current;
        // Success clears the pending state, so later calls do nothing.
        if (refreshable != null) {
          refreshable.requestDefaultFocus();
          fragment.pendingFocusSwitch = false;
          fragment.focusRetryCount = 0;
        } else {
          int retries = fragment.focusRetryCount;
          // With the budget of 30, one jump leads to at most 30 posts, each delayed 16 ms; at 0
          // the switch stays pending with no further retries.
          if (retries > 0) {
            int token = fragment.pendingPageIndex;
            fragment.focusRetryCount = retries - 1;
            viewPager.postDelayed(new TaskRunnable(fragment, binding, token, 2), 16L);
          }
        }
      }
    }
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    C3.j.g(inflater, "inflater");
    // Inflates the layout resource without attaching it, then looks up the two child views by id.
    View view = inflater.inflate(2131558468, container, false);
    // missingId tracks the lookup in progress, so the exception names whichever view was absent;
    // for example, a found tab layout and a missing pager leave it at the pager's id.
    int missingId = 2131362473;
    UserScaleTabLayout tabLayout = (UserScaleTabLayout) ViewBindings.findChildViewById(view, 2131362473);
    if (tabLayout != null) {
      missingId = 2131362642;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(view, 2131362642);
      if (viewPager != null) {
        ConstraintLayout root = (ConstraintLayout) view;
        this.binding = new FragmentCategoryBinding(root, tabLayout, viewPager);
        C3.j.f(root, "getRoot(...)");
        return root;
      }
    }
    String resourceName = view.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public final void onDestroyView() {
    b_2 pageChangeCallback = this.pageChangeCallback;
    b_2 pageChangeCallback2;
    if (pageChangeCallback != null) {
      pageChangeCallback2 = pageChangeCallback;
    } else {
      pageChangeCallback2 = null;
    }
    // The callback is unregistered before binding is cleared, because the pager is reached only
    // through binding; the field is then dropped so the next onViewCreated registers a fresh
    // callback.
    if (pageChangeCallback2 != null) {
      b_2 callback = pageChangeCallback2;
      FragmentCategoryBinding binding = this.binding;
      C3.j.d(binding);
      binding.viewPager.unregisterOnPageChangeCallback(callback);
    }
    this.pageChangeCallback = null;
    this.binding = null;
    super.onDestroyView();
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    C3.j.g(view, "view");
    FragmentCategoryBinding binding = this.binding;
    C3.j.d(binding);
    // Mode 0 makes the adapter build category pages; the adapter must be set before the mediator
    // attaches, since TabLayoutMediator.attach requires the pager to already have an adapter.
    CategoryPagerAdapter adapter = new CategoryPagerAdapter(0, this, this.tabs);
    binding.viewPager.setAdapter(adapter);
    AppLog appLog = AppLog.INSTANCE;
    String description = "pager init count=" + this.tabs.size() + " offscreen=" + this.binding.viewPager.getOffscreenPageLimit() + " t=" + SystemClock.uptimeMillis();
    AppLog.debug("Category", description);
    FragmentCategoryBinding binding2 = this.binding;
    C3.j.d(binding2);
    FragmentCategoryBinding binding3 = this.binding;
    C3.j.d(binding3);
    CallbackAdapter callback = new CallbackAdapter(this, 6);
    TabLayoutMediator mediator = new TabLayoutMediator(binding2.tabLayout, binding3.viewPager, callback);
    // After attach, the tabs are created from the adapter's pages, and tab selection and page
    // position stay in step.
    mediator.attach();
    FragmentCategoryBinding binding4 = this.binding;
    C3.j.d(binding4);
    CategoryTabListener listener = new CategoryTabListener(this, 0);
    binding4.tabLayout.addOnTabSelectedListener(listener);
    FragmentCategoryBinding binding5 = this.binding;
    C3.j.d(binding5);
    FragmentCategoryBinding binding6 = binding5;
    View fragment = binding6.tabLayout;
    C3.j.f(fragment, "tabLayout");
    View binding7 = fragment;
    // Deferred with post, so it runs on the UI thread after the current view setup instead of
    // during it.
    binding7.post(new UiActionRunnable(this, binding5, fragment, 2, false));
    // Stored in the field before registering, so onDestroyView can remove exactly this instance.
    this.pageChangeCallback = new b_2(this, 2);
    FragmentCategoryBinding binding8 = this.binding;
    C3.j.d(binding8);
    b_2 callback2 = this.pageChangeCallback;
    C3.j.d(callback2);
    binding8.viewPager.registerOnPageChangeCallback(callback2);
  }

  @Override
  public final void onResume() {
    super.onResume();
  }

  /**
   * Asks the current page's fragment to take its default focus and returns whether that request
   * succeeded; it returns false when no Refreshable page is found.
   */
  public final boolean isCurrentFragmentFocused() {
    FragmentCategoryBinding binding = this.binding;
    C3.j.d(binding);
    ViewPager2 viewPager = binding.viewPager;
    C3.j.f(viewPager, "viewPager");
    Object fragment = FocusUtilsKt.findPagerFragment(this, viewPager);
    // Uses the same lookup as focusPendingFirstPage: the pager fragment first, otherwise the first
    // visible Refreshable child.
    if (!(fragment instanceof Refreshable)) {
      Iterable fragments = getChildFragmentManager().getFragments();
      C3.j.f(fragments, "getFragments(...)");
      Iterator it = fragments.iterator();
      while (true) {
        if (it.hasNext()) {
          Object element = it.next();
          Fragment child = (Fragment) element;
          if (child.isVisible() && (child instanceof Refreshable)) {
            fragment = element;
            break;
          }
        } else {
          fragment = null;
          break;
        }
      }
    }
    Refreshable fragment2 = fragment instanceof Refreshable ? (Refreshable) fragment : null;
    return fragment2 != null && fragment2.requestDefaultFocus();
  }

  /**
   * Marks an auto switch as pending, then clears the mark if the current page accepted focus; it
   * returns true in both cases.
   */
  public final boolean checkPendingSwitch() {
    this.pendingAutoSwitch = true;
    if (isCurrentFragmentFocused()) {
      this.pendingAutoSwitch = false;
    }
    return true;
  }

  /**
   * Returns whether the key was consumed. With the tab bar focused, the key goes to the host
   * activity's back handling; with focus inside the pager, it acts by the tab-focus mode; with
   * focus elsewhere, it returns false.
   */
  @Override
  public final boolean handleDpadKey() {
    FragmentCategoryBinding binding = this.binding;
    if (binding == null) {
      return false;
    }
    Preferences prefs = AppSession.prefs;
    // Preferences must be initialized before keys arrive; if they are not, this throws instead of
    // returning.
    if (prefs == null) {
      C3.j.r("prefs");
      throw null;
    }
    String mode = prefs.getTabFocusMode();
    UserScaleTabLayout tabBar = binding.tabLayout;
    ActionsHost actionsHost = null;
    if (tabBar.hasFocus()) {
      FragmentActivity lifecycleActivity = getActivity();
      // Only an activity implementing ActionsHost receives the key; any other host yields false.
      if (lifecycleActivity instanceof ActionsHost) {
        actionsHost = (ActionsHost) lifecycleActivity;
      }
      return actionsHost != null && ((MainActivity) actionsHost).handleBack();
    }
    ViewPager2 viewPager = binding.viewPager;
    ActionsHost actionsHost2 = null;
    if (viewPager.hasFocus() && !tabBar.hasFocus()) {
      // The switch is on String.hashCode, which for a one-character string is its char code, so
      // "A", "B" and "C" give 65, 66 and 67; the equals check rejects other strings with the same
      // hash.
      switch (mode.hashCode()) {
        case 65:
          if (mode.equals("A")) {
            FragmentCategoryBinding binding2 = this.binding;
            if (binding2 == null) {
              return false;
            }
            UserScaleTabLayout tabLayout = binding2.tabLayout;
            C3.j.f(tabLayout, "tabLayout");
            int currentItem = binding2.viewPager.getCurrentItem();
            // Mode A moves focus to the tab whose index matches the current page; for example,
            // page 3 focuses tab 3.
            return FocusUtilsKt.requestFocusOnTab(tabLayout, currentItem, new LazyValue(this, 4));
          }
          break;
        case 66:
          if (mode.equals("B")) {
            // Away from page 0, mode B jumps there without animation, leaves focusing the page to
            // focusPendingFirstPage and counts the key as consumed.
            if (this.binding.viewPager.getCurrentItem() != 0) {
              this.pendingFocusSwitch = true;
              this.pendingAutoSwitch = false;
              this.pendingPageIndex++;
              this.focusRetryCount = 30;
              this.binding.viewPager.setCurrentItem(0, false);
              return true;
            }
            // Already on page 0, mode B passes the key to the host activity, as mode C does.
            FragmentActivity lifecycleActivity2 = getActivity();
            if (lifecycleActivity2 instanceof ActionsHost) {
              actionsHost2 = (ActionsHost) lifecycleActivity2;
            }
            return actionsHost2 != null && ((MainActivity) actionsHost2).handleBack();
          }
          break;
        case 67:
          if (mode.equals("C")) {
            FragmentActivity lifecycleActivity3 = getActivity();
            if (lifecycleActivity3 instanceof ActionsHost) {
              actionsHost = (ActionsHost) lifecycleActivity3;
            }
            return actionsHost != null && ((MainActivity) actionsHost).handleBack();
          }
          break;
      }
      // Any mode other than A, B or C, including a string whose hash matches but fails equals,
      // falls through to the same tab focus as mode A.
      FragmentCategoryBinding binding3 = this.binding;
      if (binding3 == null) {
        return false;
      }
      UserScaleTabLayout tabLayout2 = binding3.tabLayout;
      C3.j.f(tabLayout2, "tabLayout");
      int currentItem2 = binding3.viewPager.getCurrentItem();
      return FocusUtilsKt.requestFocusOnTab(tabLayout2, currentItem2, new LazyValue(this, 4));
    }
    return false;
  }

  /**
   * Back is always reported as handled here; it only tries to move focus into the current page.
   */
  @Override
  public final boolean handleBackPressed() {
    checkPendingSwitch();
    return true;
  }

}
