/*
 * Immutable value holding three decoder flags, for H.264, H.265 and AV1, with equality, hashing
 * and text built from all three fields.
 */
package app.settings;

public final class HardDecoderSupport {
    public final boolean av1;
    public final boolean h264;
    public final boolean h265;

    /**
     * The arguments arrive in h264, h265, av1 order, which differs from the order the fields are
     * declared.
     */
    public HardDecoderSupport(boolean z, boolean z2, boolean z3) {
        this.h264 = z;
        this.h265 = z2;
        this.av1 = z3;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HardDecoderSupport)) {
            return false;
        }
        HardDecoderSupport hardDecoderSupport = (HardDecoderSupport) obj;
        return this.h264 == hardDecoderSupport.h264 && this.h265 == hardDecoderSupport.h265 && this.av1 == hardDecoderSupport.av1;
    }

    public final int hashCode() {
        // Uses 1231 for true and 1237 for false, as Boolean.hashCode does, and folds the three
        // with 31. With all flags true the result is (1231*31+1231)*31+1231 = 1222383.
        return ((((this.h264 ? 1231 : 1237) * 31) + (this.h265 ? 1231 : 1237)) * 31) + (this.av1 ? 1231 : 1237);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("HardDecoderSupport(h264=");
        sb.append(this.h264);
        sb.append(", h265=");
        sb.append(this.h265);
        sb.append(", av1=");
        sb.append(this.av1);
        sb.append(")");
        return sb.toString();
    }
}
