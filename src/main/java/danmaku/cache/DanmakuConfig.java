/*
 * Immutable snapshot of the danmaku settings: on/off, opacity, text size in sp, font weight, an
 * integer stroke width, speed level, area, lane density and the high-like icon flag. Equality and
 * hashing compare all nine fields, so changing any single setting gives a config that is not equal
 * to the old one.
 */
package danmaku.cache;

import kotlin.jvm.internal.Intrinsics;
import app.feed.BiliJsonUtil;

public final class DanmakuConfig {
    /**
     * area, opacity and textSizeSp are stored exactly as given; this class does no clamping or
     * range checking.
     */
    public final float area;
    public final boolean enabled;
    public final FontWeight fontWeight;
    public final LaneDensity laneDensity;
    public final float opacity;
    public final int speedLevel;
    /**
     * Stored here as an int, while CacheStyle holds strokeWidthPx as a float.
     */
    public final int strokeWidthPx;
    public final float textSizeSp;
    public final boolean showHighLikeIcon;

    public DanmakuConfig(boolean enabled,
                         float opacity,
                         float textSizeSp,
                         FontWeight fontWeight,
                         int strokeWidthPx,
                         int speedLevel,
                         float area,
                         LaneDensity laneDensity,
                         boolean showHighLikeIcon) {
        // The two reference-typed settings must be non-null. Passing null throws before any field
        // is assigned.
        Intrinsics.checkNotNullParameter(fontWeight, "fontWeight");
        Intrinsics.checkNotNullParameter(laneDensity, "laneDensity");
        this.enabled = enabled;
        this.opacity = opacity;
        this.textSizeSp = textSizeSp;
        this.fontWeight = fontWeight;
        this.strokeWidthPx = strokeWidthPx;
        this.speedLevel = speedLevel;
        this.area = area;
        this.laneDensity = laneDensity;
        this.showHighLikeIcon = showHighLikeIcon;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("DanmakuConfig(enabled=");
        stringBuilder.append(this.enabled).append(", opacity=").append(this.opacity).append(", textSizeSp=").append(this.textSizeSp).append(", fontWeight=").append(this.fontWeight).append(", strokeWidthPx=").append(this.strokeWidthPx).append(", speedLevel=").append(this.speedLevel).append(", area=").append(this.area).append(", laneDensity=").append(this.laneDensity).append(", showHighLikeIcon=").append(this.showHighLikeIcon).append(')');
        return stringBuilder.toString();
    }

    public int hashCode() {
        // Booleans contribute 1231 for true and 1237 for false, as Boolean.hashCode does. For
        // example, enabled=true seeds the hash with 1231 * 31 = 38161 before opacity and
        // textSizeSp are folded in through BiliJsonUtil.combineHash.
        int i2 = BiliJsonUtil.combineHash(BiliJsonUtil.combineHash((this.enabled ? 1231 : 1237) * 31, this.opacity, 31), this.textSizeSp, 31);
        int i3 = BiliJsonUtil.combineHash((((this.fontWeight.hashCode() + i2) * 31 + this.strokeWidthPx) * 31 + this.speedLevel) * 31, this.area, 31);
        return (this.laneDensity.hashCode() + i3) * 31 + (this.showHighLikeIcon ? 1231 : 1237);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DanmakuConfig)) {
            return false;
        }
        DanmakuConfig danmakuConfig = (DanmakuConfig) other;
        if (this.enabled != danmakuConfig.enabled) {
            return false;
        }
        if (Float.compare(this.opacity, danmakuConfig.opacity) != 0) {
            return false;
        }
        if (Float.compare(this.textSizeSp, danmakuConfig.textSizeSp) != 0) {
            return false;
        }
        // fontWeight and laneDensity are compared by reference with !=, while the floats use
        // Float.compare, so NaN equals NaN.
        if (this.fontWeight != danmakuConfig.fontWeight) {
            return false;
        }
        if (this.strokeWidthPx != danmakuConfig.strokeWidthPx) {
            return false;
        }
        if (this.speedLevel != danmakuConfig.speedLevel) {
            return false;
        }
        if (Float.compare(this.area, danmakuConfig.area) != 0) {
            return false;
        }
        if (this.laneDensity != danmakuConfig.laneDensity) {
            return false;
        }
        if (this.showHighLikeIcon != danmakuConfig.showHighLikeIcon) {
            return false;
        }
        return true;
    }
}
