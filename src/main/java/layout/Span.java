package layout;

/** A piece of a laid-out danmaku line: TextSpan, EmojiSpan or IconSpan. */
public interface Span {
}
