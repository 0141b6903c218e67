/*
 * Refreshes one of the player's InfiniteScrollHelper instances when run, chosen by kind: kind 1
 * refreshes commentController, and every other kind refreshes hintView. The lifecycle check uses
 * the activity field while the helper is read from the player field, so the two may be different
 * instances. Nothing happens once the activity is finishing or destroyed, or when the chosen
 * helper is null.
 */
package app.player;

import android.app.Activity;

import app.focus.InfiniteScrollHelper;
import blbl.cat3399.feature.player.PlayerActivity;

public final class ActivityRunnable implements Runnable {
    public final int kind;
    public final PlayerActivity activity;
    public final PlayerActivity player;

    public ActivityRunnable(PlayerActivity activity, PlayerActivity player, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.player = player;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Activity activity = this.activity;
                PlayerActivity player = this.player;
                // The helper field is read when the runnable runs, not when it is built, so a
                // later change to that field is seen here.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    InfiniteScrollHelper helper = player.hintView;
                    if (helper != null) {
                        helper.refresh();
                    }
                }
                break;
            case 1:
                Activity activity2 = this.activity;
                PlayerActivity player2 = this.player;
                if (!activity2.isFinishing() && !activity2.isDestroyed()) {
                    InfiniteScrollHelper helper2 = player2.commentController;
                    if (helper2 != null) {
                        helper2.refresh();
                    }
                }
                break;
            default:
                Activity activity3 = this.activity;
                PlayerActivity player3 = this.player;
                if (!activity3.isFinishing() && !activity3.isDestroyed()) {
                    InfiniteScrollHelper helper3 = player3.hintView;
                    if (helper3 != null) {
                        helper3.refresh();
                    }
                }
                break;
        }
    }
}
