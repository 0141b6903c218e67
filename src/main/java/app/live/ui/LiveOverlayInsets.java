package app.live.ui;

/**
 * The margins an overlay of the live player (settings panel, seek hint) had before any window
 * inset was added, kept so that each new set of insets is added to the original margins.
 */
public final class LiveOverlayInsets {
    public boolean captured;
    public int left;
    public int top;
    public int right;
    public int bottom;
}
