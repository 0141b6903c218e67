/*
 * Groups a card's view holder, its bound video card and the card's overlay state into one
 * immutable request object.
 */
package app.card;

import blbl.cat3399.core.model.VideoCard;

public final class CardActionRequest {
    public final RecommendCardHolder holder;
    public final VideoCard item;
    public final ActionOverlayUi overlayUi;

    public CardActionRequest(RecommendCardHolder holder, VideoCard item, ActionOverlayUi overlayUi) {
        this.holder = holder;
        this.item = item;
        this.overlayUi = overlayUi;
    }
}
