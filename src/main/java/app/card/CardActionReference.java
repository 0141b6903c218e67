/*
 * Adapts RecommendAdapter's card-click handling to a three-argument Kotlin function that takes a
 * card, its position and a third value whose type depends on mode. When the card has an action
 * overlay, both modes pick an action from it, clear the adapter's selection and hand the action to
 * the adapter's action session. The state they share is the adapter's selectedKey, selectedIndex
 * and actionSession fields. invoke always returns Unit.
 */
package app.card;

import blbl.cat3399.core.model.VideoCard;
import app.player.layout.ActionSession;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

// Mode 0 is a reference to RecommendAdapter.handleItemClick, mode 1 to handleOverlayActionClick.
public final class CardActionReference extends FunctionReferenceImpl implements Function3 {
    public final int mode;

    public CardActionReference(Object target, int mode) {
        // The name and signature strings only describe the referenced member for reflection and
        // equality, and any mode other than 1 is described as handleItemClick.
        super(3, target, RecommendAdapter.class, mode == 1 ? "handleOverlayActionClick" : "handleItemClick", mode == 1 ? "handleOverlayActionClick(Lblbl/example/core/model/VideoCard;II)V" : "handleItemClick(Lblbl/example/core/model/VideoCard;IZ)V", 0);
        this.mode = mode;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object card, Object position, Object extra) {
        Unit unit = Unit.INSTANCE;
        int mode = this.mode;
        VideoCard videoCard = (VideoCard) card;
        // Position must be a Number in both modes, so any other type fails this cast before the
        // mode is checked.
        int intValue = ((Number) position).intValue();
        switch (mode) {
            case 0:
                // In mode 0 the third argument is a Boolean: true runs the overlay's currently
                // selected action, and false only dismisses the selection.
                boolean booleanValue = ((Boolean) extra).booleanValue();
                Intrinsics.checkNotNullParameter(videoCard, "p0");
                RecommendAdapter recommendAdapter = (RecommendAdapter) this.receiver;
                ActionOverlayUi findActionOverlay = recommendAdapter.findActionOverlay(videoCard, intValue);
                // Without an overlay for this card, the click goes to the adapter's onCardAction
                // callback with the boxed position.
                if (findActionOverlay == null) {
                    recommendAdapter.onCardAction.invoke(videoCard, Integer.valueOf(intValue));
                    break;
                } else if (booleanValue) {
                    List actions = findActionOverlay.actions;
                    DensityContextWrapper densityContextWrapper = (DensityContextWrapper) o3.j.I(findActionOverlay.selectedIndex, actions);
                    // If no action is found for the overlay's selectedIndex, nothing happens. If
                    // an action is found but there is no session, the selection is still cleared
                    // and nothing runs.
                    if (densityContextWrapper != null) {
                        recommendAdapter.clearSelection();
                        ActionSession actionSession = recommendAdapter.actionSession;
                        if (actionSession != null) {
                            actionSession.perform(videoCard, intValue, densityContextWrapper);
                            break;
                        }
                    }
                } else {
                    recommendAdapter.clearSelection();
                    break;
                }
                break;
            default:
                // In the default mode the third argument is the index of the clicked action inside
                // the overlay.
                int intValue2 = ((Number) extra).intValue();
                Intrinsics.checkNotNullParameter(videoCard, "p0");
                RecommendAdapter recommendAdapter2 = (RecommendAdapter) this.receiver;
                ActionOverlayUi findActionOverlay2 = recommendAdapter2.findActionOverlay(videoCard, intValue);
                if (findActionOverlay2 != null) {
                    DensityContextWrapper densityContextWrapper2 = (DensityContextWrapper) o3.j.I(intValue2, findActionOverlay2.actions);
                    if (densityContextWrapper2 != null) {
                        String str = recommendAdapter2.selectedKey;
                        // The index is stored and redrawn only while some card is selected.
                        if (str != null) {
                            // Remember the clicked action as the selection, limited to 0..3
                            int clampedIndex = RangesKt.coerceIn(intValue2, 0, 3);
                            // The selected card is redrawn only when the clamped index differs.
                            // For example, clicking index 5 while selectedIndex is already 3
                            // changes nothing, and index -1 becomes 0.
                            if (recommendAdapter2.selectedIndex != clampedIndex) {
                                recommendAdapter2.selectedIndex = clampedIndex;
                                recommendAdapter2.refreshSelection(str);
                            }
                        }
                        // The selection is cleared after the update above and before the action
                        // runs, even when no session is available to run it.
                        recommendAdapter2.clearSelection();
                        ActionSession actionSession2 = recommendAdapter2.actionSession;
                        if (actionSession2 != null) {
                            actionSession2.perform(videoCard, intValue, densityContextWrapper2);
                            break;
                        }
                    }
                }
                break;
        }
        return unit;
    }
}
