package app.files;

/** The bytes of one file handed to ConfigImporter. */
public final class ByteInput {
    public final byte[] bytes;

    public ByteInput(byte[] bytes) {
        this.bytes = bytes;
    }
}
