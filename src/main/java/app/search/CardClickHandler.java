/*
 * Turns taps on search results into navigation, chosen by variant: 0 launches the player for a
 * card, 1 passes a long press on, 2 launches the detail view, 3 opens a live room and any other
 * value opens a season page. All the state it reads comes from the owning SearchController.
 */
package app.search;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import app.card.FetchResultMapper;
import app.card.Preconditions;
import app.card.TagOrNameMapper;
import app.focus.ToastUtils;
import app.model.LiveAreaDetailItem;
import app.model.SeasonItem;
import blbl.cat3399.core.model.VideoCard;
import app.nav.NavItemBinding;
import app.net.api.AppSession;
import app.playback.settings.Preferences;
import blbl.cat3399.feature.live.LivePlayerActivity;
import blbl.cat3399.feature.my.BangumiDetailActivity;

public final class CardClickHandler extends C3.k_2 implements B3.p_2 {

    public final int variant;
    public final SearchController owner;

    public CardClickHandler(SearchController controller, int i) {
        super(2);
        this.variant = i;
        this.owner = controller;
    }

    /**
     * Variants 0 to 2 take the card first and its position second, while variant 3 and the default
     * take the position first. Variant 1 returns Boolean.TRUE and the others return the Unit
     * value.
     */
    @Override
    public final Object g(Object obj, Object obj2) {
        kotlin.Unit unit = n3.k_2.a;
        int i = this.variant;
        SearchController controller = this.owner;
        switch (i) {
            case 0:
                VideoCard card = (VideoCard) obj;
                int m = ((Number) obj2).intValue();
                C3.j.g(card, "<anonymous parameter 0>");
                Context requireContext = controller.context;
                NavItemBinding searchPage = controller.createSearchPage();
                Preferences preferences = AppSession.prefs;
                // Without preferences no player starts, and the call ends by throwing instead of
                // returning.
                if (preferences != null) {
                    // The clicked position m and the search page built just above go to the
                    // player, with the playlist flag read from preferences at click time.
                    Preconditions.launchPlayer(requireContext, searchPage, m, preferences.isPlaylistMode(), TagOrNameMapper.ALWAYS, FetchResultMapper.IGNORE_INTENT);
                    return unit;
                }
                C3.j.r("prefs");
                throw null;
            case 1:
                VideoCard card2 = (VideoCard) obj;
                ((Number) obj2).intValue();
                C3.j.g(card2, "card");
                common.TextStyles.handleLongPress(controller.fragment, card2);
                return Boolean.TRUE;
            case 2:
                VideoCard card3 = (VideoCard) obj;
                int m2 = ((Number) obj2).intValue();
                C3.j.g(card3, "<anonymous parameter 0>");
                NavItemBinding searchPage2 = controller.createSearchPage();
                Context requireContext2 = controller.context;
                Preconditions.launchDetail(requireContext2, searchPage2, m2);
                return unit;
            case 3:
                ((Number) obj).intValue();
                LiveAreaDetailItem room = (LiveAreaDetailItem) obj2;
                C3.j.g(room, "room");
                // A room that is not live starts nothing and only shows a short toast.
                if (room.live) {
                    controller.fragment.startActivity(new Intent(controller.context, LivePlayerActivity.class).putExtra("room_id", room.roomId).putExtra("title", room.title).putExtra("uname", room.uname));
                    return unit;
                }
                Handler handler = ToastUtils.mainHandler;
                ToastUtils.showShortToast(controller.context, "未开播");
                return unit;
            default:
                int m3 = ((Number) obj).intValue();
                SeasonItem season = (SeasonItem) obj2;
                C3.j.g(season, "season");
                // The season index is stored even when the fragment is detached and no page opens.
                controller.state.selectedSeason = Integer.valueOf(m3);
                // is_drama is true only when the current tab's media type is Media; an unknown tab
                // id counts as Video, so it gives false.
                boolean z = ListState.mediaTypeOf(controller.state.currentIndex) == PlayerConfig.Media;
                androidx.fragment.app.Fragment fragment = controller.fragment;
                // requireContext throws on a detached fragment, so the page opens only while the
                // fragment is added.
                if (fragment.isAdded()) {
                    fragment.startActivity(new Intent(fragment.requireContext(), BangumiDetailActivity.class).putExtra("season_id", season.seasonId).putExtra("is_drama", z));
                }
                return unit;
        }
    }
}
