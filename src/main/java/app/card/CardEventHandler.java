/*
 * Wraps four RecommendAdapter card callbacks in one two-argument Kotlin lambda and picks the
 * behaviour from mode. Modes 0 and 2 pass the card and the boxed position to the adapter's onClick
 * and onLongClick and return Unit. The other modes return a Boolean that says whether the card's
 * key equals the adapter's lastFocusKey or its selectedKey.
 */
package app.card;

import blbl.cat3399.core.model.VideoCard;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Card callbacks of RecommendAdapter: modes 0 and 2 forward clicks, modes 1 and 3 test a card's key.
public final class CardEventHandler extends Lambda implements Function2 {
    public final int mode;
    public final RecommendAdapter owner;

    public CardEventHandler(RecommendAdapter cardMenuHost, int mode) {
        super(2);
        this.mode = mode;
        this.owner = cardMenuHost;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object card, Object position) {
        Unit unit = Unit.INSTANCE;
        int mode = this.mode;
        RecommendAdapter cardMenuHost = this.owner;
        VideoCard videoCard = (VideoCard) card;
        switch (mode) {
            case 0:
                int intValue = ((Number) position).intValue();
                Intrinsics.checkNotNullParameter(videoCard, "card");
                cardMenuHost.onClick.invoke(videoCard, Integer.valueOf(intValue));
                return unit;
            case 1:
                ((Number) position).intValue();
                Intrinsics.checkNotNullParameter(videoCard, "card");
                cardMenuHost.getClass();
                // The result of keyOf is the receiver of equals, so a null lastFocusKey yields
                // false.
                return Boolean.valueOf(RecommendAdapter.keyOf(videoCard).equals(cardMenuHost.lastFocusKey));
            case 2:
                int intValue2 = ((Number) position).intValue();
                Intrinsics.checkNotNullParameter(videoCard, "card");
                cardMenuHost.onLongClick.invoke(videoCard, Integer.valueOf(intValue2));
                return unit;
            // Mode 3 and every value other than 0, 1 and 2 land here and compare against
            // selectedKey.
            default:
                ((Number) position).intValue();
                Intrinsics.checkNotNullParameter(videoCard, "card");
                cardMenuHost.getClass();
                return Boolean.valueOf(RecommendAdapter.keyOf(videoCard).equals(cardMenuHost.selectedKey));
        }
    }
}
