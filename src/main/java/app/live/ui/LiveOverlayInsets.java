package app.live.ui;

/**
 * The padding of a bar, or the margins of an overlay (settings panel, seek hint), of the live player
 * before any window inset was added, kept so that each new set of insets is added to the original
 * values, not to the last result.
 */
public final class LiveOverlayInsets {
    public boolean captured;
    public int left;
    public int top;
    public int right;
    public int bottom;
}
