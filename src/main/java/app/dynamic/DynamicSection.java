package app.dynamic;

/**
 * One page of a pager of sections (CategoryPagerAdapter's section mode): a key that names the page
 * (its item id is the key's hash, so a page keeps its fragment when sections move) and the factory
 * that makes its fragment.
 */
public final class DynamicSection {
    public final String key;
    public final B3.a_2 factory;

    public DynamicSection(String key, B3.a_2 factory) {
        this.key = key;
        this.factory = factory;
    }
}
