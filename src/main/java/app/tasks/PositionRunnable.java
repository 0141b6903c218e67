package app.tasks;

import app.player.PlayerControlsKt;
import blbl.cat3399.feature.player.PlayerActivity;

/** A posted focus move of the player's bottom card list. Kind 2 focuses the card at position. */
public final class PositionRunnable implements Runnable {
    public final PlayerActivity activity;
    public final int position;
    public final int kind;

    public PositionRunnable(PlayerActivity activity, int position, int kind) {
        this.activity = activity;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2 && !activity.isFinishing()) PlayerControlsKt.focusCardAt(activity, position);
    }
}
