package theme;

/**
 * The theme a context was made with and the theme-preset overlay laid over it (null when none was
 * applied), so that a derived context (for example one with a scaled density) can apply both again.
 */
public final class ThemeAttrs {
    public final int themeResId;
    public final Integer overlayStyleResId;

    public ThemeAttrs(int themeResId, Integer overlayStyleResId) {
        this.themeResId = themeResId;
        this.overlayStyleResId = overlayStyleResId;
    }
}
