/*
 * Ties a StillShownCheck to the followed-seasons grid, reading the fragment's binding at each
 * check.
 */
package app.bangumi.detail;

import app.card.StillShownCheck;
import app.player.layout.FavListBinding;

/** {@link StillShownCheck} of the followed-seasons grid. */
public final class PagingScrollTask extends StillShownCheck {
    public PagingScrollTask(TypedListFragment fragment, FavListBinding binding, int kind) {
        super(fragment, () -> fragment.binding, binding);
    }
}
