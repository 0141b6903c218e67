/*
 * One-shot pre-draw hook that PlayerLifecycleCallbacks attaches to the decor view of a resumed
 * activity other than the player. On that view's first pre-draw it unregisters itself, logs the
 * activity and calls player.releaseLifecycleCallbacks, with player.isDanmakuEnabled serving as the
 * done flag.
 */
package app.player;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

import blbl.cat3399.feature.player.PlayerActivity;

public final class PreDrawNavigationListener implements ViewTreeObserver.OnPreDrawListener {
    public final View view;
    public final PlayerActivity player;
    public final Activity activity;

    public PreDrawNavigationListener(View view, PlayerActivity player, Activity activity) {
        this.view = view;
        this.player = player;
        this.activity = activity;
    }

    public final boolean onPreDraw() {
        // A dead observer cannot be detached from, so the listener returns without acting.
        if (!this.view.getViewTreeObserver().isAlive()) {
            return true;
        }
        // Removal comes before the checks, so the code below runs at most once per registration.
        this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        if (this.player.lastVolumeChangeMs <= 0 || this.player.isDanmakuEnabled) {
            return true;
        }
        this.player.isDanmakuEnabled = true;
        this.player.logExitTrace("nav:target:first_preDraw", "activity=" + this.activity.getClass().getSimpleName() + " targetInst=" + System.identityHashCode(this.activity));
        this.player.releaseLifecycleCallbacks("target_first_preDraw");
        // This branch and every other return true, so the frame is always allowed to draw.
        return true;
    }
}
