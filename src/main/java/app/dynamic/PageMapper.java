/*
 * Turns a fetched DynamicPage into a PagedResult that holds the page's items, its next offset as
 * the cursor, and an end flag that is true exactly when that offset is null. The string key
 * argument is cast but not used.
 */
package app.dynamic;

import app.feed.DynamicPage;
import app.loader.PagedResult;

public final class PageMapper extends C3.k_2 implements B3.p_2 {
    public static final PageMapper INSTANCE = new PageMapper();

    public PageMapper() {
        super(2);
    }

    @Override
    public final Object g(Object key, Object value) {
        String keyString = (String) key;
        DynamicPage pageResult = (DynamicPage) value;
        C3.j.g(pageResult, "fetched");
        String cursor = pageResult.nextOffset;
        return new PagedResult(pageResult.items, cursor, cursor == null);
    }
}
