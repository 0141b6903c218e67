package app.action;

import app.card.RecommendAdapter;
import blbl.cat3399.core.model.VideoCard;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * The action-overlay callbacks of a grid card (RecommendCardHolder, used by the card key router
 * FocusUtilsKt.handleDpadKey): kind 0 (card) closes the card's overlay, kind 1 (index) chooses an
 * action of the open overlay, kind 2 (card) tells whether the card's overlay is open.
 */
public final class ActionHandler extends Lambda implements Function1 {
    public final RecommendAdapter adapter;
    public final int kind;

    public ActionHandler(RecommendAdapter adapter, int kind) {
        super(1);
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object arg) {
        switch (kind) {
            case 0:
                if (adapter.keyFor((VideoCard) arg).equals(adapter.selectedKey)) {
                    adapter.clearSelection();
                }
                return Unit.INSTANCE;
            case 1: {
                String key = adapter.selectedKey;
                int index = ((Number) arg).intValue();
                if (key != null && adapter.selectedIndex != index) {
                    adapter.selectedIndex = index;
                    adapter.refreshSelection(key);
                }
                return Unit.INSTANCE;
            }
            default:
                return Boolean.valueOf(adapter.keyFor((VideoCard) arg).equals(adapter.selectedKey));
        }
    }
}
