package playerui;

/**
 * The padding a view had before window insets were added to it, so that each new set of insets
 * is added to the original padding and not on top of the last one.
 */
public final class ViewInsetState {
    public boolean captured;
    public int left;
    public int top;
    public int right;
    public int bottom;
}
