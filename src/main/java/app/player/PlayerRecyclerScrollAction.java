/*
 * Runs with a flag saying whether more recommend-list items were appended. If they were, and the
 * bottom card panel is still shown with a display mode other than RECOMMEND, it posts a
 * PositionRunnable for the target position onto the recommend list.
 */
package app.player;

import app.player.layout.PlayerLayoutBinding;
import app.tasks.PositionRunnable;

import blbl.cat3399.feature.player.PlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PlayerRecyclerScrollAction extends Lambda implements Function1 {

    public final PlayerActivity activity;
    public final int targetPos;

    public PlayerRecyclerScrollAction(PlayerActivity playerActivity, int i) {
        super(1);
        this.activity = playerActivity;
        this.targetPos = i;
    }

    @Override
    public final Object invoke(Object appended) {
        // A false result leaves focus where it is. The panel state is checked again at this point
        // because it may have changed while the items were loading.
        if ((Boolean) appended) {
            if (PlayerControlsKt.isBottomCardPanelShown(activity) && activity.displayMode != PlayerTab.RECOMMEND) {
                PlayerLayoutBinding binding = activity.getBinding();
                Runnable focusTask = new PositionRunnable(activity, targetPos, 2);
                binding.recommendList.post(focusTask);
            }
        }
        return Unit.INSTANCE;
    }
}
