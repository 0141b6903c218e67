package app.player2;

import app.common.Companions;

/** The available player implementations, each with its stored value. */
public enum PlayerKind {
    ExoPlayer("exoplayer"), IjkPlayer("ijkplayer");

    /**
     * The lowercase string stored for each kind, not the constant's name.
     */
    public final String value;

    PlayerKind(String value) {
        this.value = value;
    }

    public static final Companions LOOKUP = new Companions(21);
}
