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
    /** The server's weight (0-10): the smart shield (智能屏蔽) drops those under its level. */
    public final int weight;

    public DanmakuItem(long id, long timeMs, int mode, int fontSize, int color, String text, String midHash, int weight) {
        this.id = id;
        this.timeMs = timeMs;
        this.mode = mode;
        this.fontSize = fontSize;
        this.color = color;
        this.text = text;
        this.midHash = midHash;
        this.weight = weight;
    }

    /** A danmaku without a weight (live comments): the smart shield keeps it. */
    public DanmakuItem(long id, long timeMs, int mode, int fontSize, int color, String text, String midHash) {
        this(id, timeMs, mode, fontSize, color, text, midHash, 10);
    }
}
