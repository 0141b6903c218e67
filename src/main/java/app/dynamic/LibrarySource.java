package app.dynamic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

import app.focus.BackHandler;
import app.focus.FocusHost;
import app.focus.FocusUtilsKt;
import app.focus.Refreshable;
import app.net.api.AppSession;
import app.playback.settings.CustomPageTabConfig;
import app.ui.TaskRunnable;
import blbl.cat3399.ui.MainActivity;
import media.source.TabPagerBinding;

/**
 * The custom page: the list pages the user chose in the settings (Preferences.customPageConfig,
 * those CustomPages.visiblePages keeps for the login state) as tabs over a pager. Focus handed to
 * it goes to the current page's content (Refreshable / FocusHost, else its view), retried while the page is
 * not laid out yet; Back goes as in the home section's tabs.
 */
public class LibrarySource extends Fragment implements FocusHost, BackHandler {
    private static final int FOCUS_RETRIES = 30;

    public TabPagerBinding binding;
    public final List<CustomPageTab> tabs = new ArrayList<>();
    /** Focus is wanted on the page that the next page selection shows. */
    public boolean focusRequested;
    /** Back moved focus to the tabs; a page selection with a focused page clears it. */
    public boolean backPending;
    /** Focus is wanted on page [pendingPosition] once it is laid out. */
    public boolean focusPending;
    public int pendingPosition = -1;
    private int focusRetries;
    private TabLayoutMediator mediator;
    private TabPageSelectedListener pageCallback;

    public LibrarySource() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = TabPagerBinding.inflate(inflater, container, false);
        return binding.root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        tabs.clear();
        for (CustomPageTabConfig config : CustomPages.visiblePages(AppSession.prefs.customPageConfig(), AppSession.cookies.hasSession())) {
            tabs.add(CustomPageTab.of(config));
        }
        binding.pager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                return tabs.get(position).createFragment();
            }

            @Override
            public int getItemCount() {
                return tabs.size();
            }
        });
        mediator = new TabLayoutMediator(binding.tabLayout, binding.pager, new TabTextBinder(0, tabs));
        mediator.attach();
        // After the tabs are laid out: focusing a tab selects its page, Down enters the page.
        binding.tabLayout.post(new ActionTask(this, binding, binding.tabLayout, tabs, 1));
        pageCallback = new TabPageSelectedListener(0, this, tabs);
        binding.pager.registerOnPageChangeCallback(pageCallback);
    }

    @Override
    public void onDestroyView() {
        if (pageCallback != null) {
            binding.pager.unregisterOnPageChangeCallback(pageCallback);
        }
        if (mediator != null) {
            mediator.detach();
        }
        pageCallback = null;
        mediator = null;
        binding = null;
        super.onDestroyView();
    }

    /** The page fragment at [position] once the pager created it. */
    public final Fragment pageAt(int position) {
        if (binding == null || position < 0 || position >= tabs.size()) {
            return null;
        }
        return getChildFragmentManager().findFragmentByTag("f" + binding.pager.getAdapter().getItemId(position));
    }

    /** Whether focus is inside the current page. */
    public final boolean hasFocusedPage() {
        Fragment page = binding == null ? null : pageAt(binding.pager.getCurrentItem());
        View view = page == null ? null : page.getView();
        return view != null && view.hasFocus();
    }

    /** Focus goes to the current page's content. */
    @Override
    public boolean requestDefaultFocus() {
        if (binding == null || tabs.isEmpty()) {
            return false;
        }
        focusPending = true;
        pendingPosition = binding.pager.getCurrentItem();
        focusRetries = 0;
        tryFocusFragment(this);
        return true;
    }

    /**
     * Back, by the tabs' Back scheme as in the home section: from a page, A (the default) goes to its tab,
     * B to the first page and from there to the sidebar, C to the sidebar; from the tabs, to the sidebar.
     */
    @Override
    public boolean handleBackPressed() {
        if (binding == null) {
            return false;
        }
        String mode = AppSession.prefs.getTabFocusMode();
        boolean inPage = binding.pager.hasFocus();
        if (inPage && "B".equals(mode) && binding.pager.getCurrentItem() != 0) {
            focusRequested = true;
            binding.pager.setCurrentItem(0, false);
            return true;
        }
        if (inPage && !"B".equals(mode) && !"C".equals(mode)) {
            return FocusUtilsKt.requestFocusOnTab(binding.tabLayout, binding.pager.getCurrentItem(), () -> binding != null);
        }
        return (inPage || binding.tabLayout.hasFocus()) && getActivity() instanceof MainActivity && ((MainActivity) getActivity()).focusNavigation();
    }

    /** A page was selected while focus was wanted there: it goes to that page. */
    public static void retryFocus(LibrarySource fragment) {
        fragment.focusRequested = false;
        if (fragment.binding == null) {
            return;
        }
        fragment.focusPending = true;
        fragment.pendingPosition = fragment.binding.pager.getCurrentItem();
        fragment.focusRetries = 0;
        tryFocusFragment(fragment);
    }

    /** Focuses page [pendingPosition] if it exists yet, else tries again shortly (at most 30 times). */
    public static void tryFocusFragment(LibrarySource fragment) {
        TabPagerBinding binding = fragment.binding;
        if (binding == null || !fragment.focusPending) {
            return;
        }
        Fragment page = fragment.pageAt(fragment.pendingPosition);
        boolean focused = false;
        if (page != null && page.getView() != null) {
            focused = page instanceof Refreshable ? ((Refreshable) page).requestDefaultFocus()
                    : page instanceof FocusHost ? ((FocusHost) page).requestDefaultFocus() : page.getView().requestFocus();
        }
        if (focused) {
            fragment.focusPending = false;
            return;
        }
        if (++fragment.focusRetries <= FOCUS_RETRIES) {
            binding.root.postDelayed(new TaskRunnable(fragment, binding, fragment.pendingPosition, 5), 16L);
        }
    }
}
