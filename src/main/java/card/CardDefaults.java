package card;

import blbl.cat3399.core.model.VideoCard;
import kotlin.jvm.functions.Function1;

/** How a list's playlist tells its cards apart: DEFAULT gives a card's stable key. */
public final class CardDefaults implements Function1 {
    public static final CardDefaults DEFAULT = new CardDefaults();

    private CardDefaults() {
    }

    @Override
    public Object invoke(Object card) {
        return ((VideoCard) card).stableKey();
    }
}
