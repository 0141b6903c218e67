/*
 * Holds the suspended state of PlayerActivity.fetchSubtitleTrack between resumptions, with fields
 * for the activity, source, url, task and token it carries across.
 */
package app.player;

import blbl.cat3399.feature.player.PlayerActivity;

public final class PlayerActivityContinuation extends u3.c_2 {
    public PlayerActivity activity;
    public PlaybackSource source;
    public String url;
    public EventLogger task;
    public long token;
    public Object result;
    public int resumeFlags;
    public final PlayerActivity owner;

    public PlayerActivityContinuation(PlayerActivity playerActivity, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        owner = playerActivity;
    }

    @Override
    public final Object o(Object obj) {
        this.result = obj;
        resumeFlags |= Integer.MIN_VALUE;
        int i = PlayerActivity.DEFAULT_VALUE;
        return owner.fetchSubtitleTrack(null, null, 0L, null, this);
    }
}
