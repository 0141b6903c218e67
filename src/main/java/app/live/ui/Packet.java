/*
 * Holds a version, an operation code and a byte body as one value. hashCode uses Arrays.hashCode,
 * so the body's contents count, and toString prints the body bytes through Arrays.toString.
 */
package app.live.ui;

import java.util.Arrays;

public final class Packet {
    public final int version;
    public final int operation;
    public final byte[] body;

    public Packet(final int version, final int operation, final byte[] body) {
        this.version = version;
        this.operation = operation;
        // The array is stored as given, not copied, so later changes to the caller's array show up
        // in this packet.
        this.body = body;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Packet)) {
            return false;
        }
        final Packet other = (Packet)o;
        if (this.version != other.version) {
            return false;
        }
        if (this.operation != other.operation) {
            return false;
        }
        if (!C3.j.c(this.body, other.body)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return (this.version * 31 + this.operation) * 31 + Arrays.hashCode(this.body);
    }

    public String toString() {
        final String aString = Arrays.toString(this.body);
        return "Packet(ver=" + this.version + ", op=" + this.operation + ", body=" + aString + ")";
    }
}
