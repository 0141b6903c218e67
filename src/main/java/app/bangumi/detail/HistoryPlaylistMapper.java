package app.bangumi.detail;

import app.card.Preconditions;
import app.player.PlaylistItem;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import blbl.cat3399.core.model.VideoCard;

/**
 * Stateless function reference that maps a history VideoCard to a PlaylistItem, so one
 * shared INSTANCE is enough.
 */
public final class HistoryPlaylistMapper extends FunctionReferenceImpl implements Function1 {
    public static final HistoryPlaylistMapper INSTANCE = new HistoryPlaylistMapper();

    public HistoryPlaylistMapper() {
        super(1, Preconditions.class, "historyVideoCardPlaylistItem", "historyVideoCardPlaylistItem(Lblbl/cat3399/core/model/VideoCard;)Lblbl/cat3399/feature/player/PlayerPlaylistItem;", 1);
    }

    @Override
    public final Object invoke(Object obj) {
        VideoCard videoCard = (VideoCard) obj;
        Intrinsics.checkNotNullParameter(videoCard, "p0");
        // The argument order must match the PlaylistItem constructor. A null card throws
        // before any field is read.
        return new PlaylistItem(videoCard.bvid, videoCard.cid, videoCard.aid, videoCard.epId, videoCard.title, videoCard.seasonId);
    }
}
