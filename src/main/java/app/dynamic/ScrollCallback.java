/*
 * Gives StillShownCheck the dynamic feed fragment, a lambda that reads its current binding, and
 * the binding passed at construction.
 */
package app.dynamic;

import app.card.StillShownCheck;
import app.player.layout.FavListBinding;

/** {@link StillShownCheck} of the dynamic feed. */
public final class ScrollCallback extends StillShownCheck {
    public ScrollCallback(DynamicFragment fragment, FavListBinding binding, int kind) {
        super(fragment, () -> fragment.binding, binding);
    }
}
