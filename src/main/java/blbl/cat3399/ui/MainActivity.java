package blbl.cat3399.ui;

import android.os.Bundle;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.core.view.OneShotPreDrawListener;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.auth.AuthCookies;
import app.focus.BackHandler;
import app.focus.FocusHost;
import app.focus.KeyHandler;
import app.net.api.AppSession;
import app.net.api.UiActionCallback;
import app.playback.settings.Preferences;
import app.player.layout.UserInfoOverlay;
import app.settings.NavAdapter;
import app.ui.actions.ActionSession;
import app.ui.actions.ActionsHost;
import app.ui.actions.ActivityHost;
import app.ui.actions.FocusHandler;
import app.ui.actions.FocusRetryTask;
import app.ui.actions.HostActivity;
import app.ui.actions.InstanceOfPredicate;
import app.ui.actions.LogoutAction;
import app.ui.actions.MainClickListener;
import app.ui.actions.MainFocusTask;
import app.ui.actions.NavItem;
import app.ui.actions.NavigationHost;
import app.ui.actions.RefreshTarget;
import app.ui.actions.StartupInitializer;
import app.ui.actions.UserOverlayFocusTask;
import app.ui.popup.DialogUtils;
import app.ui.popup.FocusWatcher;
import app.ui.popup.PopupHandle;
import app.ui.popup.PopupHost;
import blbl.cat3399.R;
import kotlinx.coroutines.Job;
import logging.AppLog;
import nav.SidebarHost;
import nav.TabNavigation;
import pgc.recommend.HomeFragment;

/**
 * The main screen (launcher): a sidebar of sections (search, home, categories, dynamic, live, my,
 * and the custom page when it has pages) beside the content of the selected section, the user
 * button (QR login, or the user info overlay once signed in) and the settings button. The D-pad
 * moves between the sidebar and the content; Back inside a section goes back to the sidebar. On the
 * first start the disclaimer must be accepted, else the app closes.
 */
public final class MainActivity extends HostActivity implements FocusHandler, NavigationHost, ActivityHost, ActionsHost, SidebarHost {
    public static final int NAV_SEARCH = 0;
    public static final int NAV_HOME = 1;
    public static final int NAV_CATEGORY = 2;
    public static final int NAV_DYNAMIC = 3;
    public static final int NAV_LIVE = 4;
    public static final int NAV_MY = 5;
    public static final int NAV_CUSTOM = 6;

    private static final String[] NAV_TITLES = {"搜索", "推荐", "分类", "动态", "直播", "我的", "自定义"};
    private static final int[] NAV_ICONS = {R.drawable.ic_nav_search, R.drawable.ic_nav_home, R.drawable.ic_nav_category,
            R.drawable.ic_nav_dynamic, R.drawable.ic_nav_live, R.drawable.ic_nav_my, R.drawable.ic_nav_custom};
    /** The section fragment of each sidebar id. */
    private static final StartupInitializer[] NAV_FACTORIES = {StartupInitializer.historyFactory, StartupInitializer.favoriteFactory,
            StartupInitializer.searchFactory, StartupInitializer.fragmentFactory, StartupInitializer.userServiceFactory,
            StartupInitializer.sessionFactory, StartupInitializer.playerFactory};
    /** Tells the section fragment of each sidebar id among the fragments that exist. */
    private static final InstanceOfPredicate[] NAV_PREDICATES = {InstanceOfPredicate.isSearchFragment, InstanceOfPredicate.isHomeFragment,
            InstanceOfPredicate.isCategoryFragment, InstanceOfPredicate.isDynamicFragment, InstanceOfPredicate.isHomeTabsFragment,
            InstanceOfPredicate.isMyFavHostFragment, InstanceOfPredicate.isListPageFragment};

    /** Remembers one view to give the focus back to (the focus before the user overlay opened). */
    public static final class FocusSaver {
        private WeakReference<View> saved;

        public void save(View view) {
            saved = view == null ? null : new WeakReference<>(view);
        }

        public View restore() {
            View view = saved == null ? null : saved.get();
            saved = null;
            return view;
        }
    }

    public ActionSession binding;
    public UserInfoOverlay userInfoOverlay;
    /** The overlay panel's own layout width, kept on its first show. */
    public Integer userInfoPanelWidth;
    public Job userInfoJob;
    public Integer selectedNavId;
    public NavAdapter navAdapter;
    public final FocusSaver focusSaver = new FocusSaver();
    public int focusChangeToken;
    public boolean ignoreFocusChanges;
    public boolean hasPendingPosition;
    public int pendingPosition;
    public PopupHandle disclaimerDialog;
    public PopupHandle noticeDialog;
    public boolean overlayMode;
    private Boolean knownLoggedIn;
    /** Sections made before the last sign-in or logout: each loads again (its refresh entry) when it shows. */
    private final Set<Integer> staleSections = new HashSet<>();
    private WeakReference<View> lastContentFocus;

    public static boolean isSidebarTarget(int id) {
        return id >= NAV_SEARCH && id <= NAV_CUSTOM;
    }

    /**
     * The FocusHandler of a section: with deep, the first resumed one among the fragments inside it
     * (for example the current page of a tabbed section); without, the section itself.
     */
    public static FocusHandler findFocusHandler(Fragment fragment, boolean deep) {
        if (!deep) {
            return fragment instanceof FocusHandler ? (FocusHandler) fragment : null;
        }
        if (!fragment.isAdded()) {
            return null;
        }
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            if (!child.isResumed() || child.isHidden()) {
                continue;
            }
            if (child instanceof FocusHandler) {
                return (FocusHandler) child;
            }
            FocusHandler inner = findFocusHandler(child, true);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Preferences prefs = AppSession.prefs;
        // The saved theme preset goes on before any view is made.
        numbers.MathUtils.applyAppearance(this, prefs.getThemePreset());
        super.onCreate(savedInstanceState);
        binding = ActionSession.inflate(getLayoutInflater());
        setContentView(binding.root);
        userInfoOverlay = binding.userInfoOverlay;

        binding.userButton.setOnClickListener(new MainClickListener(this, 5));
        binding.settingsButton.setOnClickListener(new MainClickListener(this, 6));
        userInfoOverlay.closeButton.setOnClickListener(new MainClickListener(this, 0));
        userInfoOverlay.followingButton.setOnClickListener(new MainClickListener(this, 1));
        userInfoOverlay.followerButton.setOnClickListener(new MainClickListener(this, 2));
        userInfoOverlay.logoutButton.setOnClickListener(new MainClickListener(this, 3));
        userInfoOverlay.settingsButton.setOnClickListener(new MainClickListener(this, 6));
        userInfoOverlay.reloginButton.setOnClickListener(new MainClickListener(this, 4));

        navAdapter = new NavAdapter(new UiActionCallback(this, 11));
        RecyclerView list = binding.recycler;
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setItemAnimator(null);
        list.setAdapter(navAdapter);
        buildNavItems();

        getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener((oldFocus, newFocus) -> {
            if (!ignoreFocusChanges && newFocus != null && isInside(newFocus, binding.contentFrame)) {
                lastContentFocus = new WeakReference<>(newFocus);
            }
        });
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (!onBackKey()) {
                    finish();
                }
            }
        });

        // 启动默认页 (startup_page): its section by sidebar id; "popular" is the home section's 热门 tab.
        String startPage = prefs.sharedPreferences.getString("startup_page", "home");
        int startId;
        switch (startPage) {
            case "dynamic":
                startId = NAV_DYNAMIC;
                break;
            case "live":
                startId = NAV_LIVE;
                break;
            case "my":
                startId = NAV_MY;
                break;
            case "custom":
                startId = NAV_CUSTOM;
                break;
            default:
                startId = NAV_HOME;
                break;
        }
        if (savedInstanceState != null) {
            startId = savedInstanceState.getInt("nav_id", NAV_HOME);
        }
        if (!navigateTo(startId, false)) {
            navigateTo(NAV_HOME, false);
        }
        knownLoggedIn = isLoggedIn();
        updateUserButton();
        // The first focus goes to the selected entry once the sidebar is laid out; the screen is
        // driven by the D-pad, so a window that starts in touch mode leaves it.
        // The disclaimer opens after that, so that closing it gives the focus back to the sidebar.
        OneShotPreDrawListener.add(list, () -> {
            list.requestFocusFromTouch();
            new MainFocusTask(this, Math.max(navAdapter.getSelectedPosition(), 0), 4).run();
            if (savedInstanceState == null && "popular".equals(startPage) && currentContent() instanceof HomeFragment) {
                ((HomeFragment) currentContent()).binding.viewPager.setCurrentItem(1, false);
            }
            showDisclaimer(prefs);
        });
    }

    private void showDisclaimer(Preferences prefs) {
        if (!prefs.sharedPreferences.getBoolean("disclaimer_accepted", false)) {
            disclaimerDialog = DialogUtils.showConfirmDialog(StartupInitializer.disclaimerInitializer, new LogoutAction(this, 1),
                    new LogoutAction(this, 0), this, "免责声明",
                    "同意", "退出",
                    "本应用是第三方的电视端视频客户端，仅供学习交流，与视频网站官方无关；"
                            + "视频、弹幕、评论等内容的版权归其作者与网站所有。继续使用即表示你已知晓并同意以上内容。",
                    true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from QR login or the settings (logout, imported cookies, custom pages edited): the sign-in
        // state or the custom page's entry may have changed.
        boolean loggedIn = isLoggedIn();
        boolean customShown = positionOf(NAV_CUSTOM) >= 0;
        if (knownLoggedIn == null || knownLoggedIn != loggedIn || customShown != Boolean.TRUE.equals(StartupInitializer.loginStateCheck.c())) {
            onLoginStateChanged();
        }
        View focus = getCurrentFocus();
        if (focus != null && isFocusStale(focus)) {
            binding.recycler.post(new UserOverlayFocusTask(this, 1));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (selectedNavId != null) {
            outState.putInt("nav_id", selectedNavId);
        }
    }

    @Override
    protected void onDestroy() {
        Job job = userInfoJob;
        if (job != null) {
            job.cancel(null);
        }
        userInfoJob = null;
        super.onDestroy();
    }

    private static boolean isLoggedIn() {
        AuthCookies cookies = AppSession.cookies;
        return cookies != null && cookies.hasSession();
    }

    private static boolean isInside(View view, View ancestor) {
        return FocusWatcher.isInside(view, ancestor);
    }

    /** The sidebar entries: the custom page only while it has pages for the current sign-in state. */
    private void buildNavItems() {
        List items = navAdapter.items;
        items.clear();
        boolean customVisible = Boolean.TRUE.equals(StartupInitializer.loginStateCheck.c());
        for (int id = NAV_SEARCH; id <= NAV_CUSTOM; id++) {
            if (id == NAV_CUSTOM && !customVisible) {
                continue;
            }
            items.add(new NavItem(id, NAV_TITLES[id], NAV_ICONS[id]));
        }
        navAdapter.notifyDataSetChanged();
    }

    private int positionOf(int id) {
        List items = navAdapter.items;
        for (int i = 0; i < items.size(); i++) {
            if (((NavItem) items.get(i)).id == id) {
                return i;
            }
        }
        return -1;
    }

    private Fragment findSection(int id) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (Boolean.TRUE.equals(NAV_PREDICATES[id].b(fragment))) {
                return fragment;
            }
        }
        return null;
    }

    /** The fragment of the selected section. */
    public Fragment currentContent() {
        Integer id = selectedNavId;
        return id == null ? null : findSection(id);
    }

    /**
     * Shows the section of a sidebar id: its fragment is made on the first visit and kept (hidden,
     * not resumed) while another section shows. False for an id that is not a sidebar entry.
     */
    public boolean navigateTo(int id, boolean fromUser) {
        if (!isSidebarTarget(id) || positionOf(id) < 0) {
            return false;
        }
        FragmentManager manager = getSupportFragmentManager();
        if (manager.isStateSaved()) {
            return false;
        }
        AppLog.debug("MainActivity", "navigateTo id=" + id + " fromUser=" + fromUser);
        ignoreFocusChanges = true;
        int token = ++focusChangeToken;
        Fragment target = findSection(id);
        FragmentTransaction transaction = manager.beginTransaction().setReorderingAllowed(true);
        for (int other = NAV_SEARCH; other <= NAV_CUSTOM; other++) {
            Fragment section = other == id ? null : findSection(other);
            if (section != null && !section.isHidden()) {
                transaction.hide(section).setMaxLifecycle(section, Lifecycle.State.STARTED);
            }
        }
        if (target == null) {
            target = (Fragment) NAV_FACTORIES[id].c();
            transaction.add(R.id.mainNavDrawer, target, "nav_" + id);
        } else {
            transaction.show(target).setMaxLifecycle(target, Lifecycle.State.RESUMED);
        }
        transaction.commitNow();
        selectedNavId = id;
        refreshIfStale(id);
        navAdapter.select(id, false);
        binding.recycler.post(new MainFocusTask(this, token, 3));
        return true;
    }

    /** A stale section, once resumed, reloads through the refresh entry of its current page (or its own). */
    private void refreshIfStale(Integer id) {
        Fragment section = id == null ? null : findSection(id);
        if (section == null || !section.isResumed() || !staleSections.contains(id)) {
            return;
        }
        FocusHandler handler = findFocusHandler(section, true);
        if (handler == null) {
            handler = findFocusHandler(section, false);
        }
        if (handler != null && handler.refreshList()) {
            staleSections.remove(id);
        }
    }

    /** Gives the focus to the selected sidebar entry. */
    public boolean focusNavigation() {
        int position = navAdapter.getSelectedPosition();
        if (position < 0) {
            binding.recycler.post(new FocusRetryTask(this, binding.recycler, 3));
            return true;
        }
        new MainFocusTask(this, position, 4).run();
        return true;
    }

    /** Back from the tab strip of a section: to the sidebar. */
    public boolean handleBack() {
        return focusNavigation();
    }

    /** Moves the focus into the selected section, where the section wants it. */
    public boolean focusContent() {
        Fragment content = currentContent();
        if (content == null || content.getView() == null) {
            return false;
        }
        View last = lastContentFocus == null ? null : lastContentFocus.get();
        if (last != null && !isFocusStale(last) && isInside(last, content.getView()) && last.requestFocus()) {
            return true;
        }
        boolean taken;
        if (content instanceof FocusHost) {
            taken = ((FocusHost) content).requestDefaultFocus();
        } else if (content instanceof RefreshTarget) {
            taken = ((RefreshTarget) content).onFocusUp();
        } else if (content instanceof KeyHandler && content instanceof BackHandler) {
            taken = ((BackHandler) content).handleBackPressed();
        } else {
            FocusHandler handler = findFocusHandler(content, true);
            if (handler == null) {
                handler = findFocusHandler(content, false);
            }
            taken = handler != null && handler.onSidebarEnter();
        }
        View focus = getCurrentFocus();
        if (focus == null || !isInside(focus, content.getView())) {
            taken = content.getView().requestFocus() || taken;
        }
        return taken;
    }

    /** Back at the activity: closes the overlay, else goes back inside the section, else to the sidebar; false to leave. */
    public boolean onBackKey() {
        if (isUserInfoOverlayShown()) {
            hideUserInfoOverlay();
            return true;
        }
        View focus = getCurrentFocus();
        Fragment content = currentContent();
        if (focus == null || content == null || !isInside(focus, binding.contentFrame)) {
            return false;
        }
        if (content instanceof KeyHandler && ((KeyHandler) content).handleDpadKey()) {
            return true;
        }
        if (!(content instanceof KeyHandler) && content instanceof BackHandler && ((BackHandler) content).handleBackPressed()) {
            return true;
        }
        FocusHandler handler = findFocusHandler(content, true);
        if (handler != null && handler.handleBack()) {
            return true;
        }
        handler = findFocusHandler(content, false);
        if (handler != null && handler.handleBack()) {
            return true;
        }
        return focusNavigation();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && !isUserInfoOverlayShown() && binding != null) {
            View focus = getCurrentFocus();
            int code = event.getKeyCode();
            if (focus != null && code == KeyEvent.KEYCODE_DPAD_RIGHT && isInside(focus, binding.sidebar)) {
                View next = focus.focusSearch(View.FOCUS_RIGHT);
                if (next == null || isInside(next, binding.contentFrame)) {
                    if (focusContent()) {
                        return true;
                    }
                }
            } else if (focus != null && (code == KeyEvent.KEYCODE_DPAD_LEFT || code == KeyEvent.KEYCODE_DPAD_UP || code == KeyEvent.KEYCODE_DPAD_DOWN) && isInside(focus, binding.sidebar)) {
                // These keys keep to the sidebar: outside it their nearest view is a card of the pager's page off
                // screen (left of the screen) or a tab that would flip the page. Nothing lies left of the sidebar,
                // above its user button or below its settings button.
                int direction = code == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT : code == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP : View.FOCUS_DOWN;
                if (!isInside(focus.focusSearch(direction), binding.sidebar)) {
                    View next = FocusFinder.getInstance().findNextFocus(binding.sidebar, focus, direction);
                    if (next != null) {
                        next.requestFocus(direction);
                    }
                    return true;
                }
            } else if (focus != null && code == KeyEvent.KEYCODE_DPAD_LEFT && isInside(focus, binding.contentFrame)) {
                View next = focus.focusSearch(View.FOCUS_LEFT);
                // A target outside the page on screen (a card of the pager's neighbouring page) is leaving it too.
                View page = currentPageView();
                if (next != null && isInside(next, binding.sidebar) || page != null && isInside(focus, page) && !isInside(next, page)) {
                    return focusNavigation();
                }
            } else if (focus != null && (code == KeyEvent.KEYCODE_DPAD_UP || code == KeyEvent.KEYCODE_DPAD_DOWN)) {
                // Up from the top of a section's page goes to the section's selected tab, also where the tabs
                // do not sit above it (the custom page's centred tabs), not to the sidebar or the nearest tab.
                View next = focus.focusSearch(code == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP : View.FOCUS_DOWN);
                Fragment page = currentPage();
                View view = page == null ? null : page.getView();
                if (code == KeyEvent.KEYCODE_DPAD_UP && view != null && isInside(focus, view) && !isInside(next, view) && TabNavigation.handleTopEdge(page)) {
                    return true;
                }
                // Only Left and Back take the focus from the content to the sidebar: Up or Down keeps it where it is.
                if (isInside(focus, binding.contentFrame) && isInside(next, binding.sidebar)) {
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /** The section's page on screen (the resumed page of a section with tabs), or null. */
    private Fragment currentPage() {
        Fragment content = currentContent();
        FocusHandler page = content == null ? null : findFocusHandler(content, true);
        return page instanceof Fragment ? (Fragment) page : null;
    }

    /** The view of the section's page on screen, or null. */
    private View currentPageView() {
        Fragment page = currentPage();
        return page == null ? null : page.getView();
    }

    // ---- FocusHandler: the main screen itself ----

    @Override
    public boolean onSidebarEnter() {
        return focusNavigation();
    }

    // ---- focus helpers of the posted tasks ----

    /** A focused view that is gone from the screen (detached, or in a hidden section). */
    public boolean isFocusStale(View view) {
        return !view.isAttachedToWindow() || !view.isShown();
    }


    /** Focuses the sidebar entry at the pending position (after the entries were rebuilt). */
    public void applyPendingPosition() {
        if (!hasPendingPosition) {
            return;
        }
        hasPendingPosition = false;
        new MainFocusTask(this, pendingPosition, 4).run();
    }

    // ---- user button and overlay ----

    public boolean isUserInfoOverlayShown() {
        return userInfoOverlay != null && userInfoOverlay.root.getVisibility() == View.VISIBLE;
    }

    /** Overlay mode on: the sidebar and the content behind the overlay may not take the focus. */
    public void setOverlayMode(boolean on) {
        overlayMode = on;
        if (!on) {
            binding.mainLayout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            binding.contentFrame.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        } else {
            binding.mainLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            binding.contentFrame.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
    }

    public void hideUserInfoOverlay() {
        if (!isUserInfoOverlayShown()) {
            return;
        }
        Job job = userInfoJob;
        if (job != null) {
            job.cancel(null);
        }
        userInfoJob = null;
        userInfoOverlay.root.setVisibility(View.GONE);
        setOverlayMode(false);
        View saved = focusSaver.restore();
        PopupHost popups = (PopupHost) findViewById(android.R.id.content).getTag(R.id.tag_popup_host);
        if (saved != null && popups != null && popups.activePopup != null) {
            // A popup asked from the overlay (the logout question) still blocks the screen: when it closes,
            // it gives the focus to the saved view, as its opener is gone with the overlay.
            popups.activePopup.compat.setView(saved);
        } else if (saved == null || isFocusStale(saved) || !saved.requestFocus()) {
            focusNavigation();
        }
    }

    /** After sign-in or logout: the user button, the sidebar entries that depend on it; the sections made before load again. */
    public void onLoginStateChanged() {
        if (knownLoggedIn != null && knownLoggedIn != isLoggedIn()) {
            for (int id = NAV_SEARCH; id <= NAV_CUSTOM; id++) {
                if (findSection(id) != null) {
                    staleSections.add(id);
                }
            }
        }
        knownLoggedIn = isLoggedIn();
        AppLog.debug("MainActivity", "login state loggedIn=" + knownLoggedIn);
        updateUserButton();
        // Signed out, the overlay of the account closes: it shows no user.
        if (!knownLoggedIn) {
            hideUserInfoOverlay();
        }
        boolean sidebarFocused = binding.sidebar.hasFocus();
        buildNavItems();
        Integer selected = selectedNavId;
        if (selected == null || positionOf(selected) < 0) {
            navigateTo(NAV_HOME, false);
        } else {
            navAdapter.select(selected, false);
        }
        // Posted: back from the sign-in, the sections resume after this.
        binding.recycler.post(() -> refreshIfStale(selectedNavId));
        if (sidebarFocused) {
            hasPendingPosition = true;
            pendingPosition = Math.max(navAdapter.getSelectedPosition(), 0);
            binding.recycler.post(new MainFocusTask(this, pendingPosition, 5));
        }
    }

    private void updateUserButton() {
        binding.userName.setText(isLoggedIn() ? "我的账号" : "登录");
    }
}
