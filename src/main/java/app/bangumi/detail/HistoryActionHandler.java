/*
 * Two-argument callback (card, position) that HistoryFragment hands to its adapter and its
 * ActionSession, with kind choosing the action. Kind 0 starts playback at the position over a
 * freshly built history playlist source, passing the playlist-mode preference. Kind 1 opens the
 * card and returns TRUE. Any other kind launches the detail screen at the position. Kinds other
 * than 1 only null-check the card and act on the position.
 */
package app.bangumi.detail;

import android.content.Context;

import app.card.Preconditions;
import app.net.api.AppSession;
import app.playback.settings.Preferences;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import blbl.cat3399.core.model.VideoCard;
import app.nav.NavItemBinding;
import ui.TextStyles;

public final class HistoryActionHandler extends Lambda implements Function2 {
    /**
     * HistoryFragment creates kinds 0 and 1 for the adapter and kind 2 for the ActionSession.
     */
    public final int kind;
    public final HistoryFragment fragment;

    public HistoryActionHandler(HistoryFragment historyFragment, int i) {
        super(2);
        this.kind = i;
        this.fragment = historyFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                int intValue = ((Number) obj2).intValue();
                Intrinsics.checkNotNullParameter((VideoCard) obj, "<anonymous parameter 0>");
                HistoryFragment historyFragment = this.fragment;
                Context context = historyFragment.requireContext();
                NavItemBinding createPlaylistSource = historyFragment.createPlaylistSource();
                // AppSession.prefs must be set before the first click; if it is null, the lambda
                // throws an uninitialized-property exception naming "prefs".
                Preferences preferences = AppSession.prefs;
                if (preferences != null) {
                    Preconditions.launchPlayer(context, createPlaylistSource, intValue, preferences.isPlaylistMode(), FocusStateMapper.IS_VALID_CARD, SearchCollector.labels);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            case 1:
                ((Number) obj2).intValue();
                VideoCard videoCard = (VideoCard) obj;
                Intrinsics.checkNotNullParameter(videoCard, "card");
                TextStyles.openCard(this.fragment, videoCard);
                // Unlike the other kinds, it returns Boolean.TRUE rather than Unit.
                return Boolean.TRUE;
            default:
                int intValue2 = ((Number) obj2).intValue();
                Intrinsics.checkNotNullParameter((VideoCard) obj, "<anonymous parameter 0>");
                HistoryFragment historyFragment2 = this.fragment;
                // createPlaylistSource builds a new source on each call, and it throws if the
                // fragment's adapter is not yet set.
                Preconditions.launchDetail(historyFragment2.requireContext(), historyFragment2.createPlaylistSource(), intValue2);
                return Unit.INSTANCE;
        }
    }
}
