/*
 * Holds the margins, padding and pixel text size for one text view. It is immutable and compared
 * and hashed field by field. The list and side panel metrics nest one instance per label.
 */
package app.player;

import kotlin.jvm.internal.Intrinsics;

public final class TextViewMetrics {

    public final Margins margins;

    public final Insets padding;

    public final float textSizePx;

    public TextViewMetrics(Margins margins, Insets insets, float f) {
        super();
        this.margins = margins;
        this.padding = insets;
        this.textSizePx = f;
    }

    public String toString() {
        return new StringBuilder().append("TextViewMetrics(margins=").append(margins).append(", padding=").append(padding).append(", textSizePx=").append(textSizePx).append(")").toString();
    }

    public int hashCode() {
        int _result = margins.hashCode();
        _result = 31 * _result + padding.hashCode();
        return 31 * _result + Float.hashCode(textSizePx);
    }

    /**
     * Text size is compared with Float.compare, so 14.0f equals 14.0f while 0.0f and -0.0f do not.
     * This keeps equals consistent with the Float.hashCode used in hashCode.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextViewMetrics)) {
            return false;
        }
        TextViewMetrics other = (TextViewMetrics) obj;
        return Intrinsics.areEqual(margins, other.margins) && Intrinsics.areEqual(padding, other.padding) && Float.compare(textSizePx, other.textSizePx) == 0;
    }
}
