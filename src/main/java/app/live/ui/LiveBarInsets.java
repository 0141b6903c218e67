package app.live.ui;

/**
 * The padding a bar of the live player had before any window inset was added, kept so that each
 * new set of insets is added to the original padding, not to the last result.
 */
public final class LiveBarInsets {
    public boolean captured;
    public int left;
    public int top;
    public int right;
    public int bottom;
}
