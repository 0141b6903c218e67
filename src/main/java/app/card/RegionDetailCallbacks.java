/*
 * Two-argument callback, taking a card and an integer, for RegionDetailActivity. Kind 0 plays,
 * kind 1 handles a long click, and any other kind opens. The play and open actions ignore the card
 * and pass only the integer, together with the activity's nav binding, on to Preconditions.
 */
package app.card;

import blbl.cat3399.core.model.VideoCard;
import app.net.api.AppSession;
import app.playback.settings.Preferences;
import app.ui.NavItemBinding;

import blbl.cat3399.feature.video.RegionDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RegionDetailCallbacks extends Lambda implements Function2 {
    public final int kind;
    public final RegionDetailActivity activity;

    public RegionDetailCallbacks(RegionDetailActivity activity, int kind) {
        super(2);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return playCard((VideoCard) obj, ((Number) obj2).intValue());
            case 1:
                return onCardLongClick((VideoCard) obj, ((Number) obj2).intValue());
            default:
                return openCard((VideoCard) obj, ((Number) obj2).intValue());
        }
    }

    public final Unit openCard(VideoCard videoCard, int forcedCid) {
        Intrinsics.checkNotNullParameter(videoCard, "<anonymous parameter 0>");
        Preconditions.openCardAt(this.activity, this.activity.navBinding(), forcedCid);
        return Unit.INSTANCE;
    }

    /**
     * Always returns true. It calls applyVideoSizeSettings with the card and does not use the
     * position.
     */
    public final Boolean onCardLongClick(VideoCard card, int position) {
        Intrinsics.checkNotNullParameter(card, "card");
        RegionDetailActivity.applyVideoSizeSettings(this.activity, card);
        return Boolean.TRUE;
    }

    public final Unit playCard(VideoCard videoCard, int forcedCid) {
        Intrinsics.checkNotNullParameter(videoCard, "<anonymous parameter 0>");
        RegionDetailActivity regionDetailActivity = this.activity;
        NavItemBinding navBinding = regionDetailActivity.navBinding();
        // The playlist-mode preference is read at call time, so a changed setting takes effect on
        // the next play. AppSession.prefs must already be initialised.
        Preferences preferences = AppSession.prefs;
        if (preferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            preferences = null;
        }
        Preconditions.playCardAt(regionDetailActivity, navBinding, forcedCid, preferences.isPlaylistMode(), TagOrNameMapper.ALWAYS, FetchResultMapper.IGNORE_INTENT);
        return Unit.INSTANCE;
    }
}
