package app.bangumi.detail;

import app.card.Preconditions;
import app.net.api.AppSession;
import blbl.cat3399.core.model.VideoCard;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import ui.TextStyles;

/**
 * (card, position) callbacks of FavFolderDetailFragment by kind: 0 a click plays the card with the
 * folder as playlist (or opens its detail page first, per the setting), 1 a long press opens the
 * card's uploader (handled), any other kind opens the card's detail page with the folder as its
 * list.
 */
public final class FolderHandler extends Lambda implements Function2 {
    public final FavFolderDetailFragment fragment;
    public final int kind;

    public FolderHandler(FavFolderDetailFragment fragment, int kind) {
        super(2);
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object card, Object position) {
        FavFolderDetailFragment f = fragment;
        int index = ((Number) position).intValue();
        switch (kind) {
            case 0:
                Preconditions.launchPlayer(f.requireContext(), f.createRequest(), index, AppSession.prefs.isPlaylistMode(), FocusStateMapper.IS_VALID_CARD, null);
                return Unit.INSTANCE;
            case 1:
                TextStyles.openCard(f, (VideoCard) card);
                return Boolean.TRUE;
            default:
                Preconditions.launchDetail(f.requireContext(), f.createRequest(), index);
                return Unit.INSTANCE;
        }
    }
}
