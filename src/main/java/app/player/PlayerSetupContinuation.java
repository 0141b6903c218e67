/*
 * Continuation object for PlayerActivity.setupPlayer. It holds the locals that setupPlayer keeps
 * across suspension and the value it resumes with.
 */
package app.player;

import blbl.cat3399.feature.player.PlayerActivity;

public final class PlayerSetupContinuation extends u3.c_2 {
    public PlayerActivity playerActivity;
    public String sourceUrl;
    public PlaybackState state;
    public Object result;
    public int resultFlags;
    public final PlayerActivity activity;

    public PlayerSetupContinuation(PlayerActivity playerActivity, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.activity = playerActivity;
    }

    @Override
    public final Object o(Object obj) {
        // Stores the resumed value and sets the high bit of resultFlags before re-entering
        // setupPlayer with this object. setupPlayer relies on both being set first.
        this.result = obj;
        this.resultFlags |= Integer.MIN_VALUE;
        int defaultValue = PlayerActivity.DEFAULT_VALUE;
        return this.activity.setupPlayer(null, null, this);
    }
}
