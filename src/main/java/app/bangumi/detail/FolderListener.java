package app.bangumi.detail;

import app.card.Preconditions;
import blbl.cat3399.core.model.VideoCard;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import ui.TextStyles;

/**
 * One-argument callbacks of FavFolderDetailFragment by kind: 0 the first-load focus is placed
 * (true: no reload is waiting for focus any more), 1 the card menu's "more" reaction (the card's
 * uploader), any other kind a card was removed from the folder (focus goes to its neighbour).
 */
public final class FolderListener extends Lambda implements Function1 {
    public final FavFolderDetailFragment fragment;
    public final int kind;

    public FolderListener(FavFolderDetailFragment fragment, int kind) {
        super(1);
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        FavFolderDetailFragment f = fragment;
        switch (kind) {
            case 0:
                if (Boolean.TRUE.equals(value)) f.reloadPending = false;
                return Unit.INSTANCE;
            case 1:
                TextStyles.openCard(f, (VideoCard) value);
                return Unit.INSTANCE;
            default:
                if (f.binding != null && f.adapter != null) {
                    Preconditions.restoreFocusAfterRemoval(f.binding.recycler, f.adapter, (String) value, new FolderLambda(f, 0));
                }
                return Unit.INSTANCE;
        }
    }
}
