package layout;

/** Characters start (inclusive) to end (exclusive) of the danmaku text. */
public final class TextSpan implements Span {
    public final int start;
    public final int end;

    public TextSpan(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
