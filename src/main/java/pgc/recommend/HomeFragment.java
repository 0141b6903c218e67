/*
 * Hosts the home screen, a tab strip linked to a ViewPager2 of four pages, and routes key-driven
 * focus between the tabs, the current page and the activity's navigation. binding is set only
 * between onCreateView and onDestroyView, and view-touching methods either check it or assume that
 * window. handleDpadKey picks its behavior from the tab focus mode preference. In mode B it jumps
 * to the first page and arms pendingTabFocus and focusRetryCount; retryPendingFocus consumes these
 * by focusing a page once one is found, or by posting delayed TaskRunnables while retries remain.
 * A page counts as focusable when it implements Refreshable.
 */
package pgc.recommend;

import media.source.CallbackAdapter;

import app.feed.BiliJsonUtil;

import app.ui.TaskRunnable;
import app.ui.actions.ActivityHost;
import app.focus.KeyHandler;
import app.ui.tasks.UiActionRunnable;

import app.net.api.AppSession;
import app.playback.settings.LazyValue;
import app.playback.settings.Preferences;

import app.focus.FocusHost;
import app.focus.FocusUtilsKt;
import app.focus.Refreshable;

import app.player.layout.HomeBinding;

import category.TabSelectedListener;

import I1.PageChangeCallback;

import com.google.android.material.tabs.TabLayoutMediator;

import kotlin.jvm.internal.Intrinsics;

import androidx.fragment.app.Fragment;

import blbl.cat3399.core.ui.UserScaleTabLayout;
import blbl.cat3399.ui.MainActivity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextClock;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import java.util.Iterator;

public final class HomeFragment extends Fragment implements FocusHost, KeyHandler {
    public HomeBinding binding;
    public PageChangeCallback tabChangeListener;
    /**
     * Raised while refocusPage tries to focus a page and left true when no page took focus; mode B
     * clears it when it jumps to the first page.
     */
    public boolean suppressFocus;
    /**
     * Written by handleDpadKey in mode B together with pendingTabPosition and focusRetryCount, and
     * read by retryPendingFocus.
     */
    public boolean pendingTabFocus = false;
    public int pendingTabPosition = 0;
    /**
     * Each attempt that finds no focusable page uses one count; at 0, retryPendingFocus stops
     * without clearing pendingTabFocus.
     */
    public int focusRetryCount = 0;

    /**
     * Returns at once unless a view exists, focus is pending and the pager already shows page 0.
     */
    public static final void retryPendingFocus(HomeFragment homeFragment) {
        HomeBinding homeBinding = homeFragment.binding;
        if (homeBinding == null || !homeFragment.pendingTabFocus || homeBinding.viewPager.getCurrentItem() != 0) {
            return;
        }
        ViewPager2 viewPager = homeBinding.viewPager;
        Object activeTab = FocusUtilsKt.findPagerFragment(homeFragment, viewPager);
        if (!(activeTab instanceof Refreshable)) {
            // Fall back to the first visible child fragment that can take focus.
            Iterator it = BiliJsonUtil.fragmentIterator(homeFragment.getChildFragmentManager().getFragments(), "getFragments(...)");
            while (true) {
                if (!it.hasNext()) {
                    activeTab = null;
                    break;
                }
                Object next = it.next();
                Fragment fragment = (Fragment) next;
                if (fragment.isVisible() && (fragment instanceof Refreshable)) {
                    activeTab = next;
                    break;
                }
            }
            if (!(activeTab instanceof Refreshable)) {
                activeTab = null;
            }
        }
        Refreshable focusable = (Refreshable) activeTab;
        // Success clears both the pending flag and the retry count.
        if (focusable != null) {
            focusable.requestDefaultFocus();
            homeFragment.pendingTabFocus = false;
            homeFragment.focusRetryCount = 0;
        } else {
            // The count only goes down here, so after handleDpadKey sets it to 30, this branch
            // posts at most 30 TaskRunnables, each delayed 16 ms and carrying the pending tab
            // position.
            if (homeFragment.focusRetryCount <= 0) {
                return;
            }
            int tabPosition = homeFragment.pendingTabPosition;
            homeFragment.focusRetryCount--;
            viewPager.postDelayed(new TaskRunnable(homeFragment, homeBinding, tabPosition, 6), 16L);
        }
    }

    @Override // g0.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Layout and view ids of the tab strip, the clock and the pager.
        View view = inflater.inflate(2131558472, container, false);
        // missingId always names the lookup being attempted, so if any of the three views is
        // absent, the exception reports that id's resource name.
        int missingId = 2131362473;
        UserScaleTabLayout userScaleTabLayout = (UserScaleTabLayout) C3.i_2.l(view, 2131362473);
        if (userScaleTabLayout != null) {
            missingId = 2131362551;
            if ((TextClock) C3.i_2.l(view, 2131362551) != null) {
                missingId = 2131362642;
                ViewPager2 viewPager2 = (ViewPager2) C3.i_2.l(view, 2131362642);
                if (viewPager2 != null) {
                    ConstraintLayout root = (ConstraintLayout) view;
                    this.binding = new HomeBinding(root, userScaleTabLayout, viewPager2);
                    Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                    return root;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override // g0.Fragment
    public final void onDestroyView() {
        PageChangeCallback pageChangeCallback = this.tabChangeListener;
        // The callback is unregistered before binding is cleared because the pager is reached
        // through binding; afterwards handleDpadKey and retryPendingFocus see a null binding and
        // return early.
        if (pageChangeCallback != null) {
            HomeBinding homeBinding = this.binding;
            Intrinsics.checkNotNull(homeBinding);
            homeBinding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        this.tabChangeListener = null;
        this.binding = null;
        super.onDestroyView();
    }

    @Override // g0.Fragment
    public final void onResume() {
        super.onResume();
    }

    @Override // g0.Fragment
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        HomeBinding homeBinding = this.binding;
        Intrinsics.checkNotNull(homeBinding);
        // The adapter must be set before the mediator attaches, since TabLayoutMediator requires
        // the pager to have an adapter; kind 0 gives four pages.
        homeBinding.viewPager.setAdapter(new HomePagerAdapter(0, this));
        HomeBinding homeBinding2 = this.binding;
        Intrinsics.checkNotNull(homeBinding2);
        new TabLayoutMediator(homeBinding2.tabLayout, this.binding.viewPager, new CallbackAdapter(this, 12)).attach();
        HomeBinding homeBinding3 = this.binding;
        Intrinsics.checkNotNull(homeBinding3);
        homeBinding3.tabLayout.addOnTabSelectedListener(new TabSelectedListener(this, 3));
        final HomeBinding homeBinding4 = this.binding;
        Intrinsics.checkNotNull(homeBinding4);
        final UserScaleTabLayout tabLayout = homeBinding4.tabLayout;
        Intrinsics.checkNotNullExpressionValue(tabLayout, "tabLayout");
        // Posting runs this action on the UI thread after onViewCreated has returned.
        tabLayout.post(new UiActionRunnable(this, homeBinding4, tabLayout, 5, false));
        // Kept in a field so that onDestroyView can unregister this same instance.
        this.tabChangeListener = new PageChangeCallback(this, 3);
        HomeBinding homeBinding5 = this.binding;
        Intrinsics.checkNotNull(homeBinding5);
        PageChangeCallback pageChangeCallback = this.tabChangeListener;
        Intrinsics.checkNotNull(pageChangeCallback);
        homeBinding5.viewPager.registerOnPageChangeCallback(pageChangeCallback);
    }

    /**
     * True only if a Refreshable page is found and accepts default focus, trying the pager's
     * current fragment first and then the first visible Refreshable child. binding must be set, or
     * checkNotNull throws.
     */
    public final boolean hasFocusablePage() {
        HomeBinding homeBinding = this.binding;
        Intrinsics.checkNotNull(homeBinding);
        ViewPager2 viewPager = homeBinding.viewPager;
        Intrinsics.checkNotNullExpressionValue(viewPager, "viewPager");
        Object fragment = FocusUtilsKt.findPagerFragment(this, viewPager);
        if (!(fragment instanceof Refreshable)) {
            Iterator it = BiliJsonUtil.fragmentIterator(getChildFragmentManager().getFragments(), "getFragments(...)");
            while (true) {
                if (!it.hasNext()) {
                    fragment = null;
                    break;
                }
                Object next = it.next();
                Fragment fragment2 = (Fragment) next;
                if (fragment2.isVisible() && (fragment2 instanceof Refreshable)) {
                    fragment = next;
                    break;
                }
            }
            if (!(fragment instanceof Refreshable)) {
                fragment = null;
            }
        }
        Refreshable focusable = (Refreshable) fragment;
        return focusable != null && focusable.requestDefaultFocus();
    }

    @Override // app.focus.FocusHost
    public final boolean requestDefaultFocus() {
        refocusPage();
        return true;
    }

    public final boolean refocusPage() {
        // Raised before the attempt and dropped only on success; the method returns true either
        // way.
        this.suppressFocus = true;
        if (hasFocusablePage()) {
            this.suppressFocus = false;
        }
        return true;
    }

    @Override // app.focus.KeyHandler
    public final boolean handleDpadKey() {
        HomeBinding homeBinding = this.binding;
        if (homeBinding == null) {
            return false;
        }
        Preferences preferences = AppSession.prefs;
        if (preferences == null) {
            // prefs must be initialized before any key arrives; otherwise this throws
            // UninitializedPropertyAccessException.
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        String focusMode = preferences.getTabFocusMode();
        final UserScaleTabLayout tabLayout = homeBinding.tabLayout;
        // When the tab strip already has focus, focus goes to the activity's navigation, which is
        // reachable only when the activity implements ActivityHost.
        if (tabLayout.hasFocus()) {
            Object activity = getActivity();
            Object host = null;
            if (activity instanceof ActivityHost) {
                host = activity;
            }
            return host != null && ((MainActivity) host).focusNavigation();
        }
        final ViewPager2 viewPager = homeBinding.viewPager;
        // Keys are handled here only while focus is inside the pager.
        if (!viewPager.hasFocus() || tabLayout.hasFocus()) {
            return false;
        }
        boolean handled = false;
        switch (focusMode) {
            // Mode A and any unrecognized mode focus the tab that matches the current page.
            case "A":
                HomeBinding homeBinding2 = this.binding;
                if (homeBinding2 == null) {
                    return false;
                }
                UserScaleTabLayout tabLayout2 = homeBinding2.tabLayout;
                Intrinsics.checkNotNullExpressionValue(tabLayout2, "tabLayout");
                handled = FocusUtilsKt.requestFocusOnTab(tabLayout2, homeBinding2.viewPager.getCurrentItem(), new LazyValue(this, 9));
                break;
            case "B":
                // From any page but the first, the pager jumps to page 0 without animation and
                // arms 30 retries. The key counts as consumed even though focus has not moved yet.
                if (viewPager.getCurrentItem() != 0) {
                    this.pendingTabFocus = true;
                    this.suppressFocus = false;
                    this.pendingTabPosition++;
                    this.focusRetryCount = 30;
                    viewPager.setCurrentItem(0, false);
                    return true;
                }
                // Already on the first page, the key goes to the activity's navigation, as in mode
                // C.
                Object activity2 = getActivity();
                Object host2 = null;
                if (activity2 instanceof ActivityHost) {
                    host2 = activity2;
                }
                return host2 != null && ((MainActivity) host2).focusNavigation();
            case "C":
                Object activity3 = getActivity();
                Object host3 = null;
                if (activity3 instanceof ActivityHost) {
                    host3 = activity3;
                }
                return host3 != null && ((MainActivity) host3).focusNavigation();
            default:
                HomeBinding homeBinding3 = this.binding;
                if (homeBinding3 == null) {
                    return false;
                }
                UserScaleTabLayout tabLayout3 = homeBinding3.tabLayout;
                Intrinsics.checkNotNullExpressionValue(tabLayout3, "tabLayout");
                handled = FocusUtilsKt.requestFocusOnTab(tabLayout3, homeBinding3.viewPager.getCurrentItem(), new LazyValue(this, 9));
                break;
        }
        return handled;
    }

}
