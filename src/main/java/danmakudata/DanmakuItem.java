package danmakudata;

/** One danmaku (a comment shown over the video at a time). */
public final class DanmakuItem {
    public final long id;
    /** Time in the video, in milliseconds. */
    public final long timeMs;
    /** 1-3 scrolling, 4 bottom, 5 top. */
    public final int mode;
    public final int fontSize;
    /** RGB colour. */
    public final int color;
    public final String text;
    /** Hash of the sender's id, for user shields. */
    public final String midHash;

    public DanmakuItem(long id, long timeMs, int mode, int fontSize, int color, String text, String midHash) {
        this.id = id;
        this.timeMs = timeMs;
        this.mode = mode;
        this.fontSize = fontSize;
        this.color = color;
        this.text = text;
        this.midHash = midHash;
    }
}
