package bytes;

/** okio {@code okio.ByteString} under its short name; t = ByteString.EMPTY. */
public class j extends okio.ByteString {
    public static final okio.ByteString t = okio.ByteString.EMPTY;

    public j(byte[] data) {
        super(data);
    }
}
