/*
 * Marks a span of something as start and end fractions with a style. Instances are compared and
 * hashed by value.
 */
package app.player;

import app.feed.BiliJsonUtil;

public final class SegmentMark {
    public final float startFraction;
    public final float endFraction;
    public final SegmentStyle style;

    public SegmentMark(float startFraction, float endFraction, SegmentStyle style) {
        this.startFraction = startFraction;
        this.endFraction = endFraction;
        this.style = style;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SegmentMark)) {
            return false;
        }
        SegmentMark segmentMark = (SegmentMark) obj;
        // Float.compare makes NaN equal to NaN but 0.0 unequal to -0.0, unlike ==.
        return Float.compare(this.startFraction, segmentMark.startFraction) == 0 && Float.compare(this.endFraction, segmentMark.endFraction) == 0 && this.style == segmentMark.style;
    }

    public final int hashCode() {
        return this.style.hashCode() + BiliJsonUtil.combineHash(Float.floatToIntBits(this.startFraction) * 31, this.endFraction, 31);
    }

    public final String toString() {
        return "SegmentMark(startFraction=" + this.startFraction + ", endFraction=" + this.endFraction + ", style=" + this.style + ")";
    }
}
