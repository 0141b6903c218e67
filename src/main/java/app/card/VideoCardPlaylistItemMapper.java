/*
 * A function reference that maps a VideoCard to a playlist item. It null-checks the card and
 * passes it to PagingFlows.defaultVideoCardPlaylistItem.
 */
package app.card;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import blbl.cat3399.core.model.VideoCard;

public final class VideoCardPlaylistItemMapper extends FunctionReferenceImpl implements Function1 {
   /**
    * The class holds no state, so this one instance serves every caller.
    */
   public static final VideoCardPlaylistItemMapper INSTANCE = new VideoCardPlaylistItemMapper();

   public VideoCardPlaylistItemMapper() {
      // The name and JVM signature describe the referenced function to Kotlin's function-reference
      // support. The result type is PlayerPlaylistItem.
      super(1, PagingFlows.class, "defaultVideoCardPlaylistItem",
            "defaultVideoCardPlaylistItem(Lblbl/cat3399/core/model/VideoCard;)Lblbl/cat3399/feature/player/PlayerPlaylistItem;",
            1);
   }

   @Override
   public final Object invoke(Object item) {
      VideoCard card = (VideoCard)item;
      Intrinsics.checkNotNullParameter(card, "p0");
      return PagingFlows.defaultVideoCardPlaylistItem(card);
   }
}
