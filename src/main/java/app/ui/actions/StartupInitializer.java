/*
 * Shared zero-argument callbacks whose kind selects the result. Kind 0 records that the disclaimer
 * was accepted. Kind 2 reports whether custom pages should be offered. Kinds 1 and 3 to 8 each
 * create a new fragment of one type, and any other kind returns Boolean.TRUE. The fragment kinds
 * build a fresh instance on every call, so each call yields a separate page object.
 */
package app.ui.actions;

import app.auth.AuthCookies;
import app.bangumi.detail.MyFavHostFragment;
import app.dynamic.CustomPages;
import app.dynamic.DynamicFragment;
import app.feed.BiliJsonUtil;
import app.live.ui.HomeTabsFragment;
import app.net.api.AppSession;
import app.playback.settings.CustomPageConfig;
import app.playback.settings.Preferences;
import app.search.SearchFragment;
import app.ui.list.ListPageFragment;
import category.CategoryFragment;
import pgc.recommend.HomeFragment;

public final class StartupInitializer extends C3.k_2 implements B3.a_2 {
    public static final StartupInitializer disclaimerInitializer = new StartupInitializer(0);
    public static final StartupInitializer userServiceFactory = new StartupInitializer(1);
    public static final StartupInitializer loginStateCheck = new StartupInitializer(2);
    public static final StartupInitializer fragmentFactory = new StartupInitializer(3);
    public static final StartupInitializer sessionFactory = new StartupInitializer(4);
    public static final StartupInitializer historyFactory = new StartupInitializer(5);
    public static final StartupInitializer favoriteFactory = new StartupInitializer(6);
    public static final StartupInitializer searchFactory = new StartupInitializer(7);
    public static final StartupInitializer playerFactory = new StartupInitializer(8);
    public static final StartupInitializer defaultFactory = new StartupInitializer(9);
    /**
     * 0 writes the flag, 1 gives HomeTabsFragment, 2 runs the custom page check, 3
     * DynamicFragment, 4 MyFavHostFragment, 5 SearchFragment, 6 HomeFragment, 7 CategoryFragment,
     * 8 ListPageFragment, and anything else TRUE.
     */
    public final int kind;

    public StartupInitializer(int kind) {
        super(0);
        this.kind = kind;
    }

    @Override
    public final Object c() {
        // TRUE is the default result. It is returned by kind 2 when a page is visible, and by any
        // kind below 0 or above 8.
        Object obj = Boolean.TRUE;
        switch (kind) {
            case 0:
                Preferences preferences = AppSession.prefs;
                if (preferences != null) {
                    BiliJsonUtil.putBoolean(preferences.sharedPreferences, "disclaimer_accepted", true);
                    // Returns Unit after writing the flag; the mode 1 branch of LogoutAction reads
                    // the same key.
                    return n3.k_2.a;
                }
                C3.j.r("prefs");
                throw null;
            case 1:
                return new HomeTabsFragment();
            case 2:
                Preferences preferences2 = AppSession.prefs;
                if (preferences2 != null) {
                    CustomPageConfig config = preferences2.customPageConfig();
                    AuthCookies authCookies = AppSession.cookies;
                    if (authCookies != null) {
                        boolean loggedIn = authCookies.hasSession();
                        // False when custom pages are disabled, or when visiblePages returns
                        // nothing for the current login state, which is passed in so the result
                        // can depend on it.
                        if (!config.enabled || CustomPages.visiblePages(config, loggedIn).isEmpty()) {
                            obj = false;
                        }
                        return obj;
                    }
                    C3.j.r("cookies");
                    throw null;
                }
                C3.j.r("prefs");
                throw null;
            case 3:
                return new DynamicFragment();
            case 4:
                return new MyFavHostFragment();
            case 5:
                return new SearchFragment();
            case 6:
                return new HomeFragment();
            case 7:
                return new CategoryFragment();
            case 8:
                return new ListPageFragment();
            default:
                return obj;
        }
    }
}
