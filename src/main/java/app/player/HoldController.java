package app.player;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function0;

/**
 * Press-and-hold on a confirm key: startHold arms a timer; if the key is still down when it fires,
 * holdTriggered is set and the hold action runs (the release then does not click). stopHold
 * disarms it.
 */
public final class HoldController {
    public static final long HOLD_MS = 500L;
    public final Function0 onHold;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean holdTriggered;
    private final Runnable fire = this::fire;

    public HoldController(Function0 onHold) {
        this.onHold = onHold;
    }

    public void startHold() {
        handler.removeCallbacks(fire);
        holdTriggered = false;
        handler.postDelayed(fire, HOLD_MS);
    }

    /** Disarms the timer; cancelled also forgets a hold that already fired. */
    public void stopHold(boolean cancelled) {
        handler.removeCallbacks(fire);
        if (cancelled) holdTriggered = false;
    }

    private void fire() {
        holdTriggered = true;
        onHold.invoke();
    }
}
