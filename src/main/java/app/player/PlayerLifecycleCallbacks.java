/*
 * Watches activity lifecycle events for the player, but acts only on resume. When an activity
 * other than the player resumes after player.lastVolumeChangeMs was set above zero, it sets
 * player.isPlaybackPaused, logs that activity and hooks a PreDrawNavigationListener onto its decor
 * view. The other callbacks only pass their arguments to C3.j.g.
 */
package app.player;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import blbl.cat3399.feature.player.PlayerActivity;

import java.lang.ref.WeakReference;

public final class PlayerLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final PlayerActivity player;

    public PlayerLifecycleCallbacks(PlayerActivity playerActivity) {
        this.player = playerActivity;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        C3.j.g(activity, "activity");
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        C3.j.g(activity, "activity");
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        C3.j.g(activity, "activity");
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        C3.j.g(activity, "activity");
        // Skips when lastVolumeChangeMs is zero or negative, when the resumed activity is the
        // player itself, or when an earlier pass already set the flag.
        if (this.player.lastVolumeChangeMs <= 0 || activity == this.player || this.player.isPlaybackPaused) {
            return;
        }
        // The flag is set before the window checks, so a resume with no window or decor view still
        // uses up the single pass.
        this.player.isPlaybackPaused = true;
        new WeakReference<>(activity);
        this.player.logExitTrace("nav:target:resumed", "activity=" + activity.getClass().getSimpleName() + " targetInst=" + System.identityHashCode(activity));
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        if (decorView == null) {
            return;
        }
        // The listener removes itself on its first pre-draw, so it acts at most once for this
        // decor view.
        decorView.getViewTreeObserver().addOnPreDrawListener(new PreDrawNavigationListener(decorView, this.player, activity));
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        C3.j.g(activity, "activity");
        C3.j.g(outState, "outState");
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        C3.j.g(activity, "activity");
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        C3.j.g(activity, "activity");
    }
}
