package layout;

/** An emote drawn as a square image; key is its text code, e.g. "[doge]". */
public final class EmojiSpan implements Span {
    public final String key;

    public EmojiSpan(String key) {
        this.key = key;
    }
}
