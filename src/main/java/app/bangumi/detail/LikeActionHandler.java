/*
 * Two-argument callback (card, position) for GridListFragment, with kind choosing the action and
 * "MyLike" tagging playback. Kind 0 reads the playlist-mode preference. When it is on, the player
 * opens over the adapter's items at the position. When it is off, a playlist token is built from
 * those items and PlayerActivity is started with the card's bvid and cid, the token and the index.
 * Kind 1 opens the card and returns TRUE. Any other kind always opens the player over the items,
 * whatever the preference.
 */
package app.bangumi.detail;

import android.content.Context;
import android.content.Intent;

import app.card.FavItemAdapter;
import app.card.Preconditions;
import app.card.VideoCardPlaylistItemMapper;
import app.net.api.AppSession;
import app.playback.settings.Preferences;
import blbl.cat3399.feature.player.PlayerActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import blbl.cat3399.core.model.VideoCard;
import ui.TextStyles;

import java.util.List;

public final class LikeActionHandler extends Lambda implements Function2 {
    /**
     * Kind 0 checks the playlist-mode preference, kind 1 opens the card, and any other value
     * always opens the player.
     */
    public final int kind;
    public final GridListFragment fragment;

    public LikeActionHandler(GridListFragment gridListFragment, int i) {
        super(2);
        this.kind = i;
        this.fragment = gridListFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                int intValue = ((Number) obj2).intValue();
                VideoCard videoCard = (VideoCard) obj;
                Intrinsics.checkNotNullParameter(videoCard, "card");
                GridListFragment gridListFragment = this.fragment;
                FavItemAdapter favItemAdapter = gridListFragment.adapter;
                if (favItemAdapter != null) {
                    List list = o3.j.S(favItemAdapter.items);
                    Preferences preferences = AppSession.prefs;
                    // prefs must be initialized; otherwise an uninitialized-property exception
                    // naming "prefs" is thrown.
                    if (preferences != null) {
                        if (preferences.isPlaylistMode()) {
                            Preconditions.openPlayer(gridListFragment.requireContext(), list, intValue, "MyLike");
                        } else {
                            String createPlaylistToken = Preconditions.createPlaylistToken(list, intValue, "MyLike", VideoCardPlaylistItemMapper.INSTANCE, null);
                            // If no token is produced, nothing is launched and the click still
                            // returns Unit.
                            if (createPlaylistToken != null) {
                                Intent putExtra = new Intent(gridListFragment.requireContext(), PlayerActivity.class).putExtra("bvid", videoCard.bvid);
                                Long l = videoCard.cid;
                                // A card without a cid sends -1. For example, a card with a null
                                // cid at position 3 starts the activity with cid=-1 and
                                // playlist_index=3.
                                gridListFragment.startActivity(putExtra.putExtra("cid", l != null ? l.longValue() : -1).putExtra("playlist_token", createPlaylistToken).putExtra("playlist_index", intValue));
                            }
                        }
                        return Unit.INSTANCE;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                // Reaching here means the adapter was never set, which throws an
                // uninitialized-property exception naming "adapter".
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            case 1:
                ((Number) obj2).intValue();
                VideoCard videoCard2 = (VideoCard) obj;
                Intrinsics.checkNotNullParameter(videoCard2, "card");
                TextStyles.openCard(this.fragment, videoCard2);
                return Boolean.TRUE;
            default:
                // Unlike kind 0, this kind ignores the preference and never builds a token.
                int intValue2 = ((Number) obj2).intValue();
                Intrinsics.checkNotNullParameter((VideoCard) obj, "<anonymous parameter 0>");
                GridListFragment gridListFragment2 = this.fragment;
                Context context = gridListFragment2.requireContext();
                FavItemAdapter favItemAdapter2 = gridListFragment2.adapter;
                if (favItemAdapter2 != null) {
                    Preconditions.openPlayer(context, o3.j.S(favItemAdapter2.items), intValue2, "MyLike");
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
        }
    }
}
