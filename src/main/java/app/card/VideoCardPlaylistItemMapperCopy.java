/*
 * The same mapping as VideoCardPlaylistItemMapper. A VideoCard is null-checked and handed to
 * PagingFlows.defaultVideoCardPlaylistItem, and its result is returned.
 */
package app.card;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import blbl.cat3399.core.model.VideoCard;

public final class VideoCardPlaylistItemMapperCopy extends FunctionReferenceImpl implements Function1 {
   /**
    * The class holds no state, so this single instance serves every caller.
    */
   public static final VideoCardPlaylistItemMapperCopy INSTANCE = new VideoCardPlaylistItemMapperCopy();

   public VideoCardPlaylistItemMapperCopy() {
      super(1, PagingFlows.class, "defaultVideoCardPlaylistItem",
            "defaultVideoCardPlaylistItem(Lblbl/cat3399/core/model/VideoCard;)Lblbl/cat3399/feature/player/PlayerPlaylistItem;",
            1);
   }

   @Override
   public final Object invoke(Object item) {
      VideoCard card = (VideoCard)item;
      // This throws on a null card, naming it p0, before the static call runs.
      Intrinsics.checkNotNullParameter(card, "p0");
      return PagingFlows.defaultVideoCardPlaylistItem(card);
   }
}
