/*
 * Decides whether paging should stop after a page. It takes a page number, the PagedResult the
 * page came from and the list of items the page produced, and answers with a boxed Boolean. The
 * five shared instances carry different index values, but every branch runs the same test, so they
 * give the same answer for the same arguments.
 */
package app.search;

import java.io.Serializable;
import java.util.List;

import app.feed.PagedResult;

import kotlin.jvm.functions.Function3;

public final class PageEndPredicate extends C3.k_2 implements Function3<Object, Object, Object, Object> {
    /**
     * Shared instances holding nothing but index, so callers can reuse them for any number of
     * calls.
     */
    public static final PageEndPredicate FIRST = new PageEndPredicate(0);
    public static final PageEndPredicate SECOND = new PageEndPredicate(1);
    public static final PageEndPredicate THIRD = new PageEndPredicate(2);
    public static final PageEndPredicate FOURTH = new PageEndPredicate(3);
    public static final PageEndPredicate FIFTH = new PageEndPredicate(4);
    public final int index;

    public PageEndPredicate(int i) {
        super(3);
        this.index = i;
    }

    // The last page is reached when a page comes back empty or the page count is exhausted
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.index;
        // The casts run before the switch, so a wrong argument type fails for every index; a null
        // list throws NullPointerException at isEmpty.
        int intValue = ((Number) obj).intValue();
        PagedResult pagedResult = (PagedResult) obj2;
        List list = (List) obj3;
        switch (i) {
            case 0:
                C3.j.g(pagedResult, "res");
                if (!list.isEmpty()) {
                    int i2 = pagedResult.pages;
                    // A pages value of zero or less never stops paging by count, so only an empty
                    // list ends it. With pages = 5 and a non-empty list, page 4 gives false and
                    // page 5 or 6 gives true; with pages = 0, page 100 still gives false.
                    if (i2 <= 0 || intValue < i2) {
                        return false;
                    }
                }
                return true;
            case 1:
                C3.j.g(pagedResult, "res");
                if (!list.isEmpty()) {
                    int i3 = pagedResult.pages;
                    if (i3 <= 0 || intValue < i3) {
                        return false;
                    }
                }
                return true;
            case 2:
                C3.j.g(pagedResult, "res");
                if (!list.isEmpty()) {
                    int i4 = pagedResult.pages;
                    if (i4 <= 0 || intValue < i4) {
                        return false;
                    }
                }
                return true;
            case 3:
                C3.j.g(pagedResult, "res");
                if (!list.isEmpty()) {
                    int i5 = pagedResult.pages;
                    if (i5 <= 0 || intValue < i5) {
                        return false;
                    }
                }
                return true;
            default:
                C3.j.g(pagedResult, "res");
                if (!list.isEmpty()) {
                    int i6 = pagedResult.pages;
                    if (i6 <= 0 || intValue < i6) {
                        return false;
                    }
                }
                return true;
        }
    }
}
