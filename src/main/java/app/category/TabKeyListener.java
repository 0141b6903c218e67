package app.category;

/** The tab-view key listener (category.TabKeyListener) under the name the posted tab wiring uses. */
public final class TabKeyListener extends category.TabKeyListener {
    public TabKeyListener(Object owner, int kind) {
        super(owner, kind);
    }
}
