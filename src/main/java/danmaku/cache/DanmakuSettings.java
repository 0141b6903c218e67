/*
 * Holds one immutable set of danmaku display choices covering 17 values, among them opacity, text
 * size, font weight, stroke, speed level, area and lane density, shield options and per-type allow
 * flags. A short constructor fills the shield and allow values with defaults. copy builds a
 * changed instance from an original plus a bit mask that says which fields to keep. equals,
 * hashCode and toString all cover the same 17 fields in the same order, so instances can serve as
 * map keys and be compared to detect a settings change.
 */
package danmaku.cache;

import app.feed.BiliJsonUtil;

public final class DanmakuSettings {
    public final boolean enabled;
    public final float opacity;
    public final float textSizeSp;
    public final FontWeight fontWeight;
    public final int strokeWidthPx;
    public final int speedLevel;
    public final float area;
    public final LaneDensity laneDensity;
    public final boolean followBiliShield;
    public final boolean showHighLikeIcon;
    public final boolean aiShieldEnabled;
    public final int aiShieldLevel;
    public final boolean allowScroll;
    public final boolean allowTop;
    public final boolean allowBottom;
    public final boolean allowColor;
    public final boolean allowSpecial;

    public DanmakuSettings(boolean enabled, float opacity, float textSizeSp, FontWeight fontWeight, int strokeWidthPx, int speedLevel, float area, LaneDensity laneDensity, boolean followBiliShield, boolean showHighLikeIcon, boolean aiShieldEnabled, int aiShieldLevel, boolean allowScroll, boolean allowTop, boolean allowBottom, boolean allowColor, boolean allowSpecial) {
        // The constructor's null check covers only fontWeight; laneDensity is checked in copy.
        C3.j.g(fontWeight, "fontWeight");
        this.enabled = enabled;
        this.opacity = opacity;
        this.textSizeSp = textSizeSp;
        this.fontWeight = fontWeight;
        this.strokeWidthPx = strokeWidthPx;
        this.speedLevel = speedLevel;
        this.area = area;
        this.laneDensity = laneDensity;
        this.followBiliShield = followBiliShield;
        this.showHighLikeIcon = showHighLikeIcon;
        this.aiShieldEnabled = aiShieldEnabled;
        this.aiShieldLevel = aiShieldLevel;
        this.allowScroll = allowScroll;
        this.allowTop = allowTop;
        this.allowBottom = allowBottom;
        this.allowColor = allowColor;
        this.allowSpecial = allowSpecial;
    }

    /**
     * Defaults: follow shield on, high-like icon on, AI shield off at level 3, and every allow
     * flag on.
     */
    public DanmakuSettings(boolean z, float f, float f2, FontWeight fontWeight, int i, int i2, float f3, LaneDensity laneDensity) {
        this(z, f, f2, fontWeight, i, i2, f3, laneDensity, true, true, false, 3, true, true, true, true, true);
    }

    /**
     * A set bit in the mask keeps the original's field and a clear bit takes the override; bits
     * run from 1 for enabled up to 65536 for allowSpecial. E.g. mask 131070 (all bits but 1)
     * changes only enabled, and mask 0 takes every override.
     */
    public static DanmakuSettings copy(DanmakuSettings original, boolean enabledOverride, float opacityOverride, float textSizeSpOverride, FontWeight fontWeightOverride, int strokeWidthPxOverride, int speedLevelOverride, float areaOverride, LaneDensity laneDensityOverride, boolean followBiliShieldOverride, boolean showHighLikeIconOverride, boolean aiShieldEnabledOverride, int aiShieldLevelOverride, boolean allowScrollOverride, boolean allowTopOverride, boolean allowBottomOverride, boolean allowColorOverride, boolean allowSpecialOverride, int useOverrideMask) {
        boolean enabled = (useOverrideMask & 1) != 0 ? original.enabled : enabledOverride;
        float opacity = (useOverrideMask & 2) != 0 ? original.opacity : opacityOverride;
        float textSizeSp = (useOverrideMask & 4) != 0 ? original.textSizeSp : textSizeSpOverride;
        FontWeight fontWeight = (useOverrideMask & 8) != 0 ? original.fontWeight : fontWeightOverride;
        int strokeWidthPx = (useOverrideMask & 16) != 0 ? original.strokeWidthPx : strokeWidthPxOverride;
        int speedLevel = (useOverrideMask & 32) != 0 ? original.speedLevel : speedLevelOverride;
        float area = (useOverrideMask & 64) != 0 ? original.area : areaOverride;
        LaneDensity laneDensity = (useOverrideMask & 128) != 0 ? original.laneDensity : laneDensityOverride;
        boolean followBiliShield = (useOverrideMask & 256) != 0 ? original.followBiliShield : followBiliShieldOverride;
        boolean showHighLikeIcon = (useOverrideMask & 512) != 0 ? original.showHighLikeIcon : showHighLikeIconOverride;
        boolean aiShieldEnabled = (useOverrideMask & 1024) != 0 ? original.aiShieldEnabled : aiShieldEnabledOverride;
        int aiShieldLevel = (useOverrideMask & 2048) != 0 ? original.aiShieldLevel : aiShieldLevelOverride;
        boolean allowScroll = (useOverrideMask & 4096) != 0 ? original.allowScroll : allowScrollOverride;
        boolean allowTop = (useOverrideMask & 8192) != 0 ? original.allowTop : allowTopOverride;
        boolean allowBottom = (useOverrideMask & 16384) != 0 ? original.allowBottom : allowBottomOverride;
        boolean allowColor = (useOverrideMask & 32768) != 0 ? original.allowColor : allowColorOverride;
        boolean allowSpecial = (useOverrideMask & 65536) != 0 ? original.allowSpecial : allowSpecialOverride;

        // Null checks run on the chosen values, so a null override is rejected only when its bit
        // is clear.
        C3.j.g(fontWeight, "fontWeight");
        C3.j.g(laneDensity, "laneDensity");
        return new DanmakuSettings(
            enabled,
            opacity,
            textSizeSp,
            fontWeight,
            strokeWidthPx,
            speedLevel,
            area,
            laneDensity,
            followBiliShield,
            showHighLikeIcon,
            aiShieldEnabled,
            aiShieldLevel,
            allowScroll,
            allowTop,
            allowBottom,
            allowColor,
            allowSpecial
        );
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof DanmakuSettings)) return false;
        DanmakuSettings other = (DanmakuSettings) obj;
        if (this.enabled != other.enabled) return false;
        if (Float.compare(this.opacity, other.opacity) != 0) return false;
        if (Float.compare(this.textSizeSp, other.textSizeSp) != 0) return false;
        if (this.fontWeight != other.fontWeight) return false;
        if (this.strokeWidthPx != other.strokeWidthPx) return false;
        if (this.speedLevel != other.speedLevel) return false;
        if (Float.compare(this.area, other.area) != 0) return false;
        if (this.laneDensity != other.laneDensity) return false;
        if (this.followBiliShield != other.followBiliShield) return false;
        if (this.showHighLikeIcon != other.showHighLikeIcon) return false;
        if (this.aiShieldEnabled != other.aiShieldEnabled) return false;
        if (this.aiShieldLevel != other.aiShieldLevel) return false;
        if (this.allowScroll != other.allowScroll) return false;
        if (this.allowTop != other.allowTop) return false;
        if (this.allowBottom != other.allowBottom) return false;
        if (this.allowColor != other.allowColor) return false;
        if (this.allowSpecial != other.allowSpecial) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int result = (this.enabled ? 1231 : 1237) * 31;
        result = BiliJsonUtil.combineHash(result, this.opacity, 31);
        result = BiliJsonUtil.combineHash(result, this.textSizeSp, 31);
        result = ((result + this.fontWeight.hashCode()) * 31 + this.strokeWidthPx) * 31 + this.speedLevel;
        result = BiliJsonUtil.combineHash(result * 31, this.area, 31);
        result = (((((((result + this.laneDensity.hashCode()) * 31 + (this.followBiliShield ? 1231 : 1237)) * 31 
                + (this.showHighLikeIcon ? 1231 : 1237)) * 31 + (this.aiShieldEnabled ? 1231 : 1237)) * 31 
                + this.aiShieldLevel) * 31 + (this.allowScroll ? 1231 : 1237)) * 31 
                + (this.allowTop ? 1231 : 1237)) * 31 + (this.allowBottom ? 1231 : 1237);
        int result2 = (result * 31 + (this.allowColor ? 1231 : 1237)) * 31 + (this.allowSpecial ? 1231 : 1237);
        return result2;
    }

    @Override
    public final String toString() {
        StringBuilder buf = new StringBuilder("DanmakuSessionSettings(enabled=");
        buf.append(this.enabled).append(", opacity=").append(this.opacity);
        buf.append(", textSizeSp=").append(this.textSizeSp).append(", fontWeight=").append(this.fontWeight);
        buf.append(", strokeWidthPx=").append(this.strokeWidthPx).append(", speedLevel=").append(this.speedLevel);
        buf.append(", area=").append(this.area).append(", laneDensity=").append(this.laneDensity);
        buf.append(", followBiliShield=").append(this.followBiliShield).append(", showHighLikeIcon=").append(this.showHighLikeIcon);
        buf.append(", aiShieldEnabled=").append(this.aiShieldEnabled).append(", aiShieldLevel=").append(this.aiShieldLevel);
        buf.append(", allowScroll=").append(this.allowScroll).append(", allowTop=").append(this.allowTop);
        buf.append(", allowBottom=").append(this.allowBottom).append(", allowColor=").append(this.allowColor);
        buf.append(", allowSpecial=");
        return BiliJsonUtil.appendAndBuild(buf, this.allowSpecial, ")");
    }
}
