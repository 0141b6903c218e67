/*
 * A two-argument callback that takes a video card and its position and acts for a
 * VideoListFragment, with the action chosen by the kind fixed at construction. VideoListFragment
 * passes kinds 0 and 1 to its FavItemAdapter and kind 2 to its ActionSession. Kind 0 starts
 * playback of the clicked card, either through openVideoList when playlist mode is on or through a
 * PlayerActivity intent carrying a playlist token. Kind 1 opens the card. Any other kind opens the
 * whole current list at the position. Kinds 0 and 2 copy the adapter's items with toList before
 * passing them on.
 */
package app.bangumi.detail;

import android.content.Context;
import android.content.Intent;

import blbl.cat3399.feature.player.PlayerActivity;
import app.card.FavItemAdapter;
import app.card.Preconditions;
import app.card.VideoCardPlaylistItemMapper;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import blbl.cat3399.core.model.VideoCard;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import ui.TextStyles;
import app.net.api.AppSession;
import app.playback.settings.Preferences;

import java.util.List;

public final class CardActionHandler extends Lambda implements Function2 {
    /**
     * Selects the branch in invoke: 0, 1, or anything else.
     */
    public final int kind;
    public final VideoListFragment owner;

    public CardActionHandler(VideoListFragment videoListFragment, int kind) {
        // Arity 2 tells the Kotlin Lambda base how many arguments invoke takes.
        super(2);
        this.kind = kind;
        this.owner = videoListFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        // The first argument must be a VideoCard and the second a Number holding the adapter
        // position; other types fail here with ClassCastException.
        VideoCard videoCard = (VideoCard) obj;
        Number number = (Number) obj2;
        switch (kind) {
            case 0:
                {
                    int intValue = number.intValue();
                    Intrinsics.checkNotNullParameter(videoCard, "card");
                    VideoListFragment videoListFragment = this.owner;
                    FavItemAdapter adapter = videoListFragment.adapter;
                    Number startSeconds = null;
                    // Reading the adapter before onViewCreated assigns it throws
                    // UninitializedPropertyAccessException instead of going on with null.
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    // The copy is a snapshot, so later adapter updates don't change the list
                    // handed to the opener or the token.
                    List itemsSnapshot = CollectionsKt.toList(adapter.items);
                    Preferences prefs = AppSession.prefs;
                    if (prefs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    // In playlist mode the whole snapshot and the position go to openVideoList
                    // under the source tag MyToView. Otherwise the player is opened directly on
                    // this card.
                    if (prefs.isPlaylistMode()) {
                        Preconditions.openVideoList(videoListFragment.requireContext(), itemsSnapshot, intValue, "MyToView");
                    } else {
                        // A null token means no activity is started and the click has no effect.
                        String tokenString = Preconditions.createPlaylistToken(itemsSnapshot, intValue, "MyToView", VideoCardPlaylistItemMapper.INSTANCE, null);
                        if (tokenString != null) {
                            Intent intent = new Intent(videoListFragment.requireContext(), PlayerActivity.class).putExtra("bvid", videoCard.bvid);
                            Long cid = videoCard.cid;
                            // A card without a cid sends -1.
                            Intent withCid = intent.putExtra("cid", cid != null ? cid.longValue() : -1L);
                            Number progress = videoCard.progressSeconds;
                            if (progress != null) {
                                // Resume only when at least five seconds were watched
                                if (progress.longValue() >= 5L) {
                                    startSeconds = progress;
                                }
                                if (startSeconds != null) {
                                    // Seconds become milliseconds. For example, progress 90 is
                                    // sent as 90000, and progress 4 sends no start position.
                                    withCid.putExtra("start_position_ms", startSeconds.longValue() * 1000L);
                                }
                            }
                            // The token and index let the player know the surrounding list and
                            // where this card sits in it.
                            videoListFragment.startActivity(withCid.putExtra("playlist_token", tokenString).putExtra("playlist_index", intValue));
                        }
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    number.intValue();
                    Intrinsics.checkNotNullParameter(videoCard, "card");
                    // Unlike the other kinds, this branch returns Boolean.TRUE rather than Unit.
                    TextStyles.openCard(this.owner, videoCard);
                    return Boolean.TRUE;
                }
            default:
                {
                    int intValue = number.intValue();
                    Intrinsics.checkNotNullParameter(videoCard, "<anonymous parameter 0>");
                    VideoListFragment videoListFragment = this.owner;
                    Context context = videoListFragment.requireContext();
                    FavItemAdapter adapter = videoListFragment.adapter;
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    // This branch opens the list at the given position with no playlist-mode
                    // check, token or resume offset.
                    Preconditions.openVideoList(context, CollectionsKt.toList(adapter.items), intValue, "MyToView");
                    return Unit.INSTANCE;
                }
        }
    }
}
