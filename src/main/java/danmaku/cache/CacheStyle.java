/*
 * Immutable key for how cached danmaku text is drawn: text size, font weight, stroke width,
 * outline padding, whether the high-like icon is shown, and a generation counter. equals and
 * hashCode cover all six fields, so a style matches another only when every field agrees,
 * generation included.
 */
package danmaku.cache;

import kotlin.jvm.internal.Intrinsics;
import app.feed.BiliJsonUtil;

public final class CacheStyle {
    public final float outlinePadPx;
    public final FontWeight fontWeight;
    /**
     * generation takes part in equality just like the visual fields. Two styles with identical
     * metrics but different generation values are not equal.
     */
    public final int generation;
    public final float strokeWidthPx;
    public final float textSizePx;
    public final boolean showHighLikeIcon;

    public CacheStyle(float textSizePx, FontWeight fontWeight, float strokeWidthPx, float outlinePadPx, boolean showHighLikeIcon, int generation) {
        // fontWeight is the only reference field and must be non-null. The floats and flags get no
        // range checks here.
        Intrinsics.checkNotNullParameter(fontWeight, "fontWeight");
        this.textSizePx = textSizePx;
        this.fontWeight = fontWeight;
        this.strokeWidthPx = strokeWidthPx;
        this.outlinePadPx = outlinePadPx;
        this.showHighLikeIcon = showHighLikeIcon;
        this.generation = generation;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("CacheStyle(textSizePx=");
        stringBuilder.append(this.textSizePx).append(", fontWeight=").append(this.fontWeight).append(", strokeWidthPx=").append(this.strokeWidthPx).append(", outlinePadPx=").append(this.outlinePadPx).append(", showHighLikeIcon=").append(this.showHighLikeIcon).append(", ");
        stringBuilder.append("generation=").append(this.generation).append(')');
        return stringBuilder.toString();
    }

    public int hashCode() {
        // The hash starts from the raw float bits of textSizePx and then adds fontWeight.
        // BiliJsonUtil.combineHash folds in strokeWidthPx and outlinePadPx, showHighLikeIcon adds
        // 1231 for true or 1237 for false, and generation comes last.
        int intValue = Float.floatToIntBits(this.textSizePx) * 31;
        int hashCode = BiliJsonUtil.combineHash((this.fontWeight.hashCode() + intValue) * 31, this.strokeWidthPx, 31);
        int i = (BiliJsonUtil.combineHash(hashCode, this.outlinePadPx, 31) + (this.showHighLikeIcon ? 1231 : 1237)) * 31;
        return i + this.generation;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CacheStyle)) {
            return false;
        }
        CacheStyle cacheStyle = (CacheStyle) other;
        if (Float.compare(this.textSizePx, cacheStyle.textSizePx) != 0) {
            return false;
        }
        // fontWeight is compared by reference, not with equals.
        if (this.fontWeight != cacheStyle.fontWeight) {
            return false;
        }
        if (Float.compare(this.strokeWidthPx, cacheStyle.strokeWidthPx) != 0) {
            return false;
        }
        if (Float.compare(this.outlinePadPx, cacheStyle.outlinePadPx) != 0) {
            return false;
        }
        if (this.showHighLikeIcon != cacheStyle.showHighLikeIcon) {
            return false;
        }
        if (this.generation != cacheStyle.generation) {
            return false;
        }
        return true;
    }
}
