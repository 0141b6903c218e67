package app.player;

/**
 * Lists three stream kinds: video, audio and main.
 */
public enum StreamKind {
    VIDEO,
    AUDIO,
    MAIN
}
