/*
 * Answers a callback on a video card in DynamicFragment. The action value picks the response: 0
 * launches the player at the card's position, 1 passes the card to the long-press handler and
 * returns true, and any other value opens the detail page at that position. Only action 1 uses the
 * card itself; the others use the position and a fresh page state from the fragment.
 */
package app.dynamic;

import android.content.Context;

import app.card.FetchResultMapper;
import app.card.Preconditions;
import app.card.TagOrNameMapper;
import app.net.api.AppSession;
import app.playback.settings.Preferences;

import common.TextStyles;

import blbl.cat3399.core.model.VideoCard;

import app.nav.NavItemBinding;

public final class CardActionHandler extends C3.k_2 implements B3.p_2 {
    public final int action;
    public final DynamicFragment fragment;

    public CardActionHandler(DynamicFragment fragment, int action) {
        super(2);
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final Object g(Object first, Object second) {
        // The first argument is the card and the second its position as a Number; each branch
        // converts the position with intValue.
        VideoCard card = (VideoCard) first;
        Number position = (Number) second;
        switch (this.action) {
            case 0:
                int intValue = position.intValue();
                C3.j.g(card, "<anonymous parameter 0>");
                DynamicFragment dynamicFragment = this.fragment;
                Context context = dynamicFragment.requireContext();
                NavItemBinding pageState = dynamicFragment.createPageState();
                Preferences prefs = AppSession.prefs;
                // Playback needs AppSession.prefs to be set; its playlist-mode setting is passed
                // to launchPlayer along with the fixed mappers.
                if (prefs == null) {
                    C3.j.r("prefs");
                    throw null;
                }
                Preconditions.launchPlayer(context, pageState, intValue, prefs.isPlaylistMode(), TagOrNameMapper.ALWAYS, FetchResultMapper.IGNORE_INTENT);
                return n3.k_2.a;
            case 1:
                // The position is read but not used; this branch returns Boolean.TRUE, while the
                // others return the shared result object.
                position.intValue();
                C3.j.g(card, "card");
                TextStyles.handleLongPress(this.fragment, card);
                return Boolean.TRUE;
            default:
                int intValue2 = position.intValue();
                C3.j.g(card, "<anonymous parameter 0>");
                DynamicFragment dynamicFragment2 = this.fragment;
                Preconditions.launchDetail(dynamicFragment2.requireContext(), dynamicFragment2.createPageState(), intValue2);
                return n3.k_2.a;
        }
    }
}
