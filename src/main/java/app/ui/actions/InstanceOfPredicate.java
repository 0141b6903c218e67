/*
 * One class serves as seven shared predicates over fragments. Each tests whether its argument is
 * an instance of one fragment type, chosen by index. The constants are built once and reused, so
 * callers pass them wherever a fragment-type test is needed instead of allocating new objects. The
 * argument is cast to Fragment, so passing anything else throws ClassCastException.
 */
package app.ui.actions;

import app.bangumi.detail.MyFavHostFragment;
import app.dynamic.DynamicFragment;
import app.live.ui.HomeTabsFragment;
import app.search.SearchFragment;
import app.ui.list.ListPageFragment;
import category.CategoryFragment;
import pgc.recommend.HomeFragment;

public final class InstanceOfPredicate extends C3.k_2 implements B3.l_2 {
    public static final InstanceOfPredicate isDynamicFragment = new InstanceOfPredicate(0);
    public static final InstanceOfPredicate isMyFavHostFragment = new InstanceOfPredicate(1);
    public static final InstanceOfPredicate isSearchFragment = new InstanceOfPredicate(2);
    public static final InstanceOfPredicate isHomeFragment = new InstanceOfPredicate(3);
    public static final InstanceOfPredicate isCategoryFragment = new InstanceOfPredicate(4);
    public static final InstanceOfPredicate isListPageFragment = new InstanceOfPredicate(5);
    public static final InstanceOfPredicate isHomeTabsFragment = new InstanceOfPredicate(6);
    /**
     * Values 0 to 5 map to the types in the order the constants are declared; any other value, 6
     * included, tests for HomeTabsFragment.
     */
    public final int index;

    public InstanceOfPredicate(int index) {
        super(1);
        this.index = index;
    }

    /**
     * Returns a boxed Boolean from the instanceof test selected by index.
     */
    @Override
    public final Object b(Object obj) {
        int index = this.index;
        androidx.fragment.app.Fragment fragment = (androidx.fragment.app.Fragment) obj;
        switch (index) {
            case 0:
                C3.j.g(fragment, "it");
                return fragment instanceof DynamicFragment;
            case 1:
                C3.j.g(fragment, "it");
                return fragment instanceof MyFavHostFragment;
            case 2:
                C3.j.g(fragment, "it");
                return fragment instanceof SearchFragment;
            case 3:
                C3.j.g(fragment, "it");
                return fragment instanceof HomeFragment;
            case 4:
                C3.j.g(fragment, "it");
                return fragment instanceof CategoryFragment;
            case 5:
                C3.j.g(fragment, "it");
                return fragment instanceof ListPageFragment;
            default:
                C3.j.g(fragment, "it");
                return fragment instanceof HomeTabsFragment;
        }
    }
}
