package app.player;

/**
 * Playback figures of the live player's stats overlay: dropped frames, decoder name, measured and
 * declared frame rate, video size, rebuffer count, the last player state, and the baselines of the
 * frame-rate measurements (rendered-buffer count and time of the last poll, time of the last
 * rendered-frame report). Null means not known yet.
 */
public final class PlayerStats {
    public int drop;
    public String decoder;
    public Float fps;
    public Float frameRate;
    public Integer width;
    public Integer height;
    public int rebuffer;
    public int lastState;
    public Integer lastCount;
    public Long lastTime;
    public Long lastFrameEventAt;
}
