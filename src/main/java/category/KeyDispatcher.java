package category;

/** The tab-view key listener (TabKeyListener) under the name the search screen uses. */
public final class KeyDispatcher extends TabKeyListener {
    public KeyDispatcher(Object owner, int kind) {
        super(owner, kind);
    }
}
