package app.player2;

/** The flag an engine reports through MediaPlayer.getVideoSize(); ExoMediaPlayer reports true. */
public final class VideoSizeInfo {
    public final boolean value;

    public VideoSizeInfo(boolean value) {
        this.value = value;
    }
}
