package model;

/** A tab of the categories screen: a site region, or the site-wide popular list when tid is null. */
public final class CategoryItem {
    public final Integer tid;
    public final String title;

    public CategoryItem(Integer tid, String title) {
        this.tid = tid;
        this.title = title;
    }
}
