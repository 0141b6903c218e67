/*
 * Passes the grid fragment, a reference to its currentBinding method and the given binding to
 * StillShownCheck.
 */
package app.card;

import app.player.layout.FavListBinding;

/** {@link StillShownCheck} of the video grid. */
public final class GridScrollCallback extends StillShownCheck {
    public GridScrollCallback(VideoGridFragment fragment, FavListBinding binding, int kind) {
        super(fragment, fragment::currentBinding, binding);
    }
}
