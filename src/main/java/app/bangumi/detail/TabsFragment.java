/*
 * A fragment that hosts a ViewPager2 of child pages under a tab strip and routes back presses and
 * focus requests between the tabs, the current page and the activity's navigation. onCreateView
 * builds a TabsBinding by hand and fails with the name of the first missing child. onViewCreated
 * attaches a HomePagerAdapter, links tabs and pages with TabLayoutMediator, and registers a tab
 * listener and a page-change callback that onDestroyView unregisters. Focus enters pages through
 * focusCurrentPage, which prefers the pager's current fragment and falls back to a visible
 * RefreshableTarget child. binding is set only between onCreateView and onDestroyView, so the back
 * handler tests it and other methods assert it.
 */
package app.bangumi.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.fragment.app.FragmentActivity;
import blbl.cat3399.core.ui.UserScaleTabLayout;
import blbl.cat3399.ui.MainActivity;
import app.focus.FocusHost;
import app.focus.FocusUtilsKt;
import androidx.fragment.app.Fragment;
import media.source.CallbackAdapter;
import iteration.FragmentIterators;
import category.TabSelectionListener;
import nav.ActionHandler;
import nav.SidebarHost;
import I1.PageChangeCallback;
import pgc.recommend.HomePagerAdapter;
import kotlin.jvm.internal.Intrinsics;
import androidx.viewbinding.ViewBindings;
import app.net.api.AppSession;
import app.playback.settings.LazyValue;
import app.playback.settings.Preferences;
import com.google.android.material.tabs.TabLayoutMediator;
import app.ui.tasks.UiActionRunnable;
import ui.TabsBinding;

import java.util.Iterator;

public final class TabsFragment extends Fragment implements FocusHost, ActionHandler {
    /**
     * Non-null only while the view exists; methods that assert it must not run outside that
     * window.
     */
    public TabsBinding binding;
    /**
     * Marks a focus move into a page that hasn't finished yet. onKeyBack clears it when
     * focusCurrentPage succeeds at once, and the B back mode sets it when the pager jumps to page
     * 0.
     */
    public boolean tabSwitchPending;
    /**
     * Kept so onDestroyView unregisters the same instance that onViewCreated registered.
     */
    public PageChangeCallback pageChangeCallback;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(2131558479, container, false);
        // Holds the id of the child currently being looked up, so the exception names the first
        // one missing. For example, if the LinearLayout is found but the tab layout isn't, the
        // message names the tab layout's id.
        int missingId = 2131362142;
        // The LinearLayout is checked only for presence and is not kept in the binding.
        if ((LinearLayout) ViewBindings.findChildViewById(view, 2131362142) != null) {
            missingId = 2131362473;
            UserScaleTabLayout tabLayout = (UserScaleTabLayout) ViewBindings.findChildViewById(view, 2131362473);
            if (tabLayout != null) {
                missingId = 2131362642;
                ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(view, 2131362642);
                if (viewPager != null) {
                    ConstraintLayout root = (ConstraintLayout) view;
                    this.binding = new TabsBinding(root, tabLayout, viewPager);
                    Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                    return root;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        PageChangeCallback callback = this.pageChangeCallback;
        if (callback != null) {
            TabsBinding binding = this.binding;
            // A registered callback implies onViewCreated ran and the binding is still set.
            Intrinsics.checkNotNull(binding);
            binding.viewPager.unregisterOnPageChangeCallback(callback);
        }
        // Both references are dropped so the fragment keeps nothing from the destroyed view
        // hierarchy.
        this.pageChangeCallback = null;
        this.binding = null;
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        TabsBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        // The pager must have its adapter before TabLayoutMediator.attach, which throws when the
        // pager has none.
        HomePagerAdapter pagerAdapter = new HomePagerAdapter(1, this);
        binding.viewPager.setAdapter(pagerAdapter);

        TabsBinding binding2 = this.binding;
        Intrinsics.checkNotNull(binding2);
        TabsBinding binding3 = this.binding;
        Intrinsics.checkNotNull(binding3);
        // CallbackAdapter of kind 27 is the mediator's tab configuration strategy and is called
        // once per tab to set it up.
        CallbackAdapter tabNameProvider = new CallbackAdapter(this, 27);
        UserScaleTabLayout tabLayout = binding2.tabLayout;
        ViewPager2 viewPager = binding3.viewPager;
        new TabLayoutMediator(tabLayout, viewPager, tabNameProvider).attach();

        TabsBinding binding4 = this.binding;
        Intrinsics.checkNotNull(binding4);
        TabSelectionListener tabCategoryListener = new TabSelectionListener(this, 5);
        binding4.tabLayout.addOnTabSelectedListener(tabCategoryListener);

        TabsBinding binding5 = this.binding;
        Intrinsics.checkNotNull(binding5);
        View tabLayout2 = binding5.tabLayout;
        Intrinsics.checkNotNullExpressionValue(tabLayout2, "tabLayout");
        // Posted to the tab layout's queue, so it runs after the current setup finishes rather
        // than during onViewCreated.
        tabLayout2.post(new UiActionRunnable(this, binding5, tabLayout2, 12, false));

        // Created per view, because onDestroyView nulls it after unregistering.
        this.pageChangeCallback = new PageChangeCallback(this, 4);
        TabsBinding binding6 = this.binding;
        Intrinsics.checkNotNull(binding6);
        PageChangeCallback callback = this.pageChangeCallback;
        Intrinsics.checkNotNull(callback);
        binding6.viewPager.registerOnPageChangeCallback(callback);
    }

    public final boolean focusCurrentPage() {
        TabsBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        ViewPager2 viewPager = binding.viewPager;
        Intrinsics.checkNotNullExpressionValue(viewPager, "viewPager");
        // Asks for the fragment shown at the pager's current item. Only a RefreshableTarget can
        // take focus here.
        Object it = FocusUtilsKt.findPagerFragment(this, viewPager);
        RefreshableTarget result = it instanceof RefreshableTarget ? (RefreshableTarget) it : null;
        if (result == null) {
            // Fall back to the first visible child page that can take focus
            Iterator iterator = FragmentIterators.iterate(getChildFragmentManager().getFragments(), "getFragments(...)");
            Object found = null;
            while (iterator.hasNext()) {
                Object next = iterator.next();
                Fragment f = (Fragment) next;
                if (f.isVisible() && f instanceof RefreshableTarget) {
                    found = next;
                    break;
                }
            }
            result = found instanceof RefreshableTarget ? (RefreshableTarget) found : null;
        }
        // No page can take focus, so false tells the caller focus did not move.
        if (result == null) {
            return false;
        }
        return result.requestDefaultFocus();
    }

    @Override
    public final boolean onBackPressed() {
        TabsBinding binding = this.binding;
        // After onDestroyView there is nothing to route, so back is not handled.
        if (binding == null) {
            return false;
        }
        Preferences prefs = AppSession.prefs;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        // Read before the focus checks. It decides what back does only when focus is inside a
        // page.
        String sidebarPreference = prefs.getTabFocusMode();
        View tabLayout = binding.tabLayout;
        // From the tab strip, back hands focus to the activity's navigation when the activity is a
        // SidebarHost, and returns false otherwise.
        if (tabLayout.hasFocus()) {
            FragmentActivity mainActivity = getActivity();
            SidebarHost host = mainActivity instanceof SidebarHost ? (SidebarHost) mainActivity : null;
            return host != null && ((MainActivity) host).focusNavigation();
        }
        ViewPager2 viewPager = binding.viewPager;
        // With focus in neither the tabs nor the pages, back is left to the caller.
        if (!viewPager.hasFocus()) return false;
        if (tabLayout.hasFocus()) return false;
        // Modes: A and any unrecognised value move focus to the current tab. B first returns the
        // pager to page 0 and reaches the navigation only from page 0. C goes straight to the
        // navigation.
        switch (sidebarPreference) {
            case "A": {
                TabsBinding current = this.binding;
                if (current == null) {
                    return false;
                }
                UserScaleTabLayout tabs = current.tabLayout;
                Intrinsics.checkNotNullExpressionValue(tabs, "tabLayout");
                // Focuses the tab that matches the page now shown.
                return FocusUtilsKt.requestFocusOnTab(tabs, current.viewPager.getCurrentItem(), new LazyValue(this, 12));
            }
            case "B": {
                // Example: on page 2, the first back jumps to page 0 without animation and sets
                // tabSwitchPending. A second back on page 0 reaches the navigation.
                if (viewPager.getCurrentItem() != 0) {
                    tabSwitchPending = true;
                    viewPager.setCurrentItem(0, false);
                    return true;
                }
                FragmentActivity mainActivity2 = getActivity();
                SidebarHost host2 = mainActivity2 instanceof SidebarHost ? (SidebarHost) mainActivity2 : null;
                return host2 != null && ((MainActivity) host2).focusNavigation();
            }
            case "C": {
                FragmentActivity mainActivity3 = getActivity();
                SidebarHost host3 = mainActivity3 instanceof SidebarHost ? (SidebarHost) mainActivity3 : null;
                return host3 != null && ((MainActivity) host3).focusNavigation();
            }
            // Any value other than A, B or C behaves like A.
            default: {
                TabsBinding current = this.binding;
                if (current == null) {
                    return false;
                }
                UserScaleTabLayout tabs = current.tabLayout;
                Intrinsics.checkNotNullExpressionValue(tabs, "tabLayout");
                return FocusUtilsKt.requestFocusOnTab(tabs, current.viewPager.getCurrentItem(), new LazyValue(this, 12));
            }
        }
    }

    @Override
    public final boolean onKeyBack() {
        tabSwitchPending = true;
        // Always reports the key as handled. tabSwitchPending stays true only when no page could
        // take focus now.
        if (focusCurrentPage()) {
            tabSwitchPending = false;
        }
        return true;
    }

    /** Focus into the tabbed pages: the current page takes it (see focusCurrentPage). */
    @Override
    public final boolean requestDefaultFocus() {
        return focusCurrentPage();
    }
}
