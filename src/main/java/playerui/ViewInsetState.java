package playerui;

import app.player.ViewPaddingState;

/**
 * The padding a view had before window insets were added to it (null until the first insets), so
 * that each new set of insets is added to the original padding and not on top of the last one.
 */
public final class ViewInsetState {
    public ViewPaddingState padding;
}
