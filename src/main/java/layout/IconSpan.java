package layout;

/** The high-like icon in front of a danmaku. */
public final class IconSpan implements Span {
    public static final IconSpan INSTANCE = new IconSpan();

    private IconSpan() {
    }
}
