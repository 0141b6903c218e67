/*
 * Carries PlayerActivity.loadPlayback across suspensions: fields L$0 to J$0 keep its values
 * between steps, result and label track its progress, and o resumes it.
 */
package app.player;

import blbl.cat3399.feature.player.PlayerActivity;

public final class ActivityContinuation extends u3.c_2 {
    public PlayerActivity L$0;
    public String L$1;
    public PlaybackState L$2;
    public long J$0;
    public Object result;
    public int label;
    public final PlayerActivity activity;

    public ActivityContinuation(PlayerActivity playerActivity, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.activity = playerActivity;
    }

    @Override
    public final Object o(Object obj) {
        this.result = obj;
        // Only the top bit of label is set; the lower bits are kept when loadPlayback is
        // re-entered with this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.activity.loadPlayback(null, null, 0L, null, this);
    }
}
