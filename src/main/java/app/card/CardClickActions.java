/*
 * Handles a click on a video card in the detail screen, with mode choosing the behaviour. For a
 * multi-page video or a season list, it finds the clicked card in the activity's card list and
 * takes the PlaylistItem at the same index in the parallel item list. It then builds a playlist
 * token through PlaylistTokens and starts PlayerActivity with the bvid, cid, optional aid, token
 * and index. The two other modes pass the click position to
 * VideoDetailActivity.applyVideoSizeSettings. A lookup miss or a blank bvid ends the click without
 * any effect.
 */
package app.card;

import android.content.Intent;

import app.player.PlayerControlsKt;
import app.player.PlaylistItem;
import app.player.PlaylistPage;
import app.player.PlaylistTokens;
import blbl.cat3399.core.model.VideoCard;
import blbl.cat3399.feature.player.PlayerActivity;
import blbl.cat3399.feature.video.VideoDetailActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A two-argument Kotlin lambda called with a VideoCard and its click position; every branch
 * returns Unit.
 */
public final class CardClickActions extends Lambda implements Function2 {
    /**
     * 0 plays a page of a multi-page video, 1 plays a season episode, 2 applies size settings only
     * for cards with a bvid, and any other value applies them for every card.
     */
    public final int mode;
    public final VideoDetailActivity activity;

    public CardClickActions(VideoDetailActivity activity, int mode) {
        super(2);
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object cardObject, Object position) {
        switch (mode) {
            case 0: {
                // The position is read but not used here, because the card is located by cid
                // instead. checkNotNullParameter throws if the card is null.
                VideoCard card = (VideoCard) cardObject;
                ((Number)position).intValue();
                Intrinsics.checkNotNullParameter(card, "card");
                int code = VideoDetailActivity.REQUEST_CODE;
                VideoDetailActivity activity = this.activity;
                Long clickedCid = card.cid;
                // Cards without a positive cid are ignored. The index found in pageCards is used
                // to index pageItems, so both lists must stay in the same order. An index outside
                // pageItems does nothing.
                if (clickedCid != null && clickedCid.longValue() > 0) {
                    long targetCid = clickedCid.longValue();
                    // Find the clicked page by its cid among the page cards.
                    Iterator iterator = activity.pageCards.iterator();
                    // Linear search for the first card with an equal cid. With pageCards cids [11,
                    // 22, 33], a clicked cid 22 stops the loop at index 1, while cid 44 runs off
                    // the end and sets -1.
                    int index = 0;
                    while (true) {
                        if (!iterator.hasNext()) {
                            index = -1;
                            break;
                        }
                        Long cardCid = ((VideoCard)iterator.next()).cid;
                        if (cardCid != null && cardCid.longValue() == targetCid) {
                            break;
                        }
                        index++;
                    }
                    // A miss (-1) becomes null, so the launch below is skipped.
                    Integer found = Integer.valueOf(index);
                    if (index < 0) {
                        found = null;
                    }
                    if (found != null) {
                        int pageIndex = found.intValue();
                        List pageItems = activity.pageItems;
                        // Guards against pageItems being shorter than pageCards. With 3 cards but
                        // 2 items, a hit at index 2 starts nothing.
                        if (!pageItems.isEmpty() && pageIndex >= 0 && pageIndex < pageItems.size()) {
                            PlaylistItem playlistItem = (PlaylistItem)pageItems.get(pageIndex);
                            // The player receives the item's own trimmed bvid, and a blank one
                            // starts nothing.
                            String bvid = StringsKt.trim(playlistItem.bvid).toString();
                            if (!StringsKt.isBlank(bvid)) {
                                String sourceKey = "VideoDetail:multi_page:".concat(bvid);
                                ConcurrentHashMap tokenCache = PlaylistTokens.tokenCache;
                                // The token is built from the whole item list, the clicked index,
                                // the source key and the page cards. No PlaylistPage is given
                                // here, unlike in the season branch.
                                String token = PlaylistTokens.buildPlaylistToken(pageItems, pageIndex, sourceKey, activity.pageCards, null);
                                Intent baseIntent = new Intent(activity, PlayerActivity.class).putExtra("bvid", bvid);
                                Long cid = playlistItem.cid;
                                // cid is sent as -1 when the item has none, and aid is added only
                                // when present.
                                Intent intent = baseIntent.putExtra("cid", cid != null ? cid.longValue() : -1L);
                                Number itemAid = playlistItem.aid;
                                if (itemAid != null) {
                                    intent.putExtra("aid", itemAid.longValue());
                                }
                                // playlist_index is the position inside pageItems, the same list
                                // the token was built from.
                                activity.startActivity(intent.putExtra("playlist_token", token).putExtra("playlist_index", pageIndex));
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                VideoCard card = (VideoCard) cardObject;
                ((Number)position).intValue();
                Intrinsics.checkNotNullParameter(card, "card");
                int code = VideoDetailActivity.REQUEST_CODE;
                VideoDetailActivity activity = this.activity;
                // The clicked card's bvid is trimmed, and a blank one becomes null so it cannot
                // match any card.
                String bvid = StringsKt.trim(card.bvid).toString();
                if (!(!StringsKt.isBlank(bvid))) {
                    bvid = null;
                }
                Number aid = card.aid;
                // A zero or negative aid is dropped, which leaves bvid as the only match key. For
                // example, aid 0 with a bvid set is matched by bvid alone.
                if (aid != null && aid.longValue() <= 0) {
                    aid = null;
                }
                // Match the clicked card by aid, or else by bvid, among the season cards.
                List seasonCards = activity.seasonCards;
                Iterator iterator = seasonCards.iterator();
                int index = 0;
                while (true) {
                    if (!iterator.hasNext()) {
                        index = -1;
                        break;
                    }
                    VideoCard videoCard = (VideoCard)iterator.next();
                    // For each card, aid is compared first and then the trimmed bvid; the first
                    // card matching either one ends the search. If both keys are null, no card
                    // matches. For example, season aids [5, 7] and a clicked aid 7 give index 1.
                    if (aid != null && Intrinsics.areEqual(videoCard.aid, aid)) {
                        break;
                    }
                    if (bvid != null && Intrinsics.areEqual(StringsKt.trim(videoCard.bvid).toString(), bvid)) {
                        break;
                    }
                    index++;
                }
                Integer found = Integer.valueOf(index);
                if (index < 0) {
                    found = null;
                }
                if (found != null) {
                    int seasonIndex = found.intValue();
                    List seasonItems = activity.seasonItems;
                    if (!seasonItems.isEmpty() && seasonIndex >= 0 && seasonIndex < seasonItems.size()) {
                        PlaylistItem playlistItem = (PlaylistItem)seasonItems.get(seasonIndex);
                        // The player gets the season item's trimmed bvid, not the clicked card's.
                        String itemBvid = StringsKt.trim(playlistItem.bvid).toString();
                        if (!StringsKt.isBlank(itemBvid)) {
                            ConcurrentHashMap tokenCache = PlaylistTokens.tokenCache;
                            String sourceKey = "VideoDetail:ugc_season:".concat(itemBvid);
                            // A paged playlist is only built when both season and section ids are known.
                            PlaylistPage playlistPage = null;
                            Long seasonId = activity.seasonId;
                            if (seasonId != null && seasonId.longValue() > 0) {
                                long seasonIdValue = seasonId.longValue();
                                Long sectionId = activity.sectionId;
                                if (sectionId != null && sectionId.longValue() > 0) {
                                    long sectionIdValue = sectionId.longValue();
                                    // Passes the season cards, 1, whether seasonCards is
                                    // non-empty, the shared default item mapper, and a
                                    // VideoPageLoader holding the section id and then the season
                                    // id.
                                    playlistPage = PlayerControlsKt.createPlaylistPage(seasonCards, 1, !seasonCards.isEmpty(), DefaultPlaylistItemMapper.instance, new VideoPageLoader(sectionIdValue, seasonIdValue, null));
                                }
                            }
                            // playlistPage stays null when either id is missing or not positive,
                            // for example seasonId 8 with sectionId 0.
                            String token = PlaylistTokens.buildPlaylistToken(seasonItems, seasonIndex, sourceKey, seasonCards, playlistPage);
                            Intent baseIntent = new Intent(activity, PlayerActivity.class).putExtra("bvid", itemBvid);
                            Long cid = playlistItem.cid;
                            Intent intent = baseIntent.putExtra("cid", cid != null ? cid.longValue() : -1L);
                            Number itemAid = playlistItem.aid;
                            if (itemAid != null) {
                                intent.putExtra("aid", itemAid.longValue());
                            }
                            // Extras follow the page branch: cid is -1 when missing, aid is added
                            // only when present, and playlist_index is the position in
                            // seasonItems.
                            activity.startActivity(intent.putExtra("playlist_token", token).putExtra("playlist_index", seasonIndex));
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 2: {
                VideoCard card = (VideoCard) cardObject;
                // In this mode the position is used, passed as the index to
                // applyVideoSizeSettings.
                int index = ((Number)position).intValue();
                Intrinsics.checkNotNullParameter(card, "card");
                // Settings are applied only when the card's bvid fails the StringsKt.isBlank check. The
                // default mode applies them for any card.
                if (!StringsKt.isBlank(StringsKt.trim(card.bvid).toString())) {
                    VideoDetailActivity.applyVideoSizeSettings(this.activity, index);
                }
                return Unit.INSTANCE;
            }
            default: {
                // The card is only null-checked and its position is forwarded; no bvid check is
                // made.
                VideoCard videoCard = (VideoCard) cardObject;
                int index = ((Number)position).intValue();
                Intrinsics.checkNotNullParameter(videoCard, "<anonymous parameter 0>");
                VideoDetailActivity.applyVideoSizeSettings(this.activity, index);
                return Unit.INSTANCE;
            }
        }
    }
}
