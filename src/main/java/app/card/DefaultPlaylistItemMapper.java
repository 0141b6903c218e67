/*
 * Wraps PagingFlows.defaultVideoCardPlaylistItem as a one-argument Kotlin function, so
 * CardClickActions can pass it as the card-to-item mapper when it builds a season PlaylistPage.
 */
package app.card;

import blbl.cat3399.core.model.VideoCard;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class DefaultPlaylistItemMapper extends FunctionReferenceImpl implements Function1 {
    public static final DefaultPlaylistItemMapper instance = new DefaultPlaylistItemMapper();

    public DefaultPlaylistItemMapper() {
        // The name and JVM signature strings describe the referenced function for Kotlin
        // reflection and toString.
        super(1, PagingFlows.class, "defaultVideoCardPlaylistItem", "defaultVideoCardPlaylistItem(Lblbl/cat3399/core/model/VideoCard;)Lblbl/cat3399/feature/player/PlayerPlaylistItem;", 1);
    }

    @Override
    public final Object invoke(Object obj) {
        VideoCard card = (VideoCard) obj;
        Intrinsics.checkNotNullParameter(card, "p0");
        return PagingFlows.defaultVideoCardPlaylistItem(card);
    }
}
