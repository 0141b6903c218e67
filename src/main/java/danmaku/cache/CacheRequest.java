/*
 * Value object for one cache job: a DanmakuItem, a text width in pixels, the CacheStyle to render
 * with, and a frame id. It is compared and hashed field by field, so two requests match only when
 * all four fields agree, releaseAtFrameId included.
 */
package danmaku.cache;

import danmakudata.DanmakuItem;
import kotlin.jvm.internal.Intrinsics;
import app.feed.BiliJsonUtil;

public final class CacheRequest {
    public final DanmakuItem item;
    public final float textWidthPx;
    public final CacheStyle style;
    public final int releaseAtFrameId;

    public CacheRequest(DanmakuItem item, float textWidthPx, CacheStyle style, int releaseAtFrameId) {
        this.item = item;
        this.textWidthPx = textWidthPx;
        this.style = style;
        this.releaseAtFrameId = releaseAtFrameId;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("CacheRequest(item=");
        stringBuilder.append(this.item).append(", textWidthPx=").append(this.textWidthPx).append(", style=").append(this.style).append(", releaseAtFrameId=").append(this.releaseAtFrameId).append(')');
        return stringBuilder.toString();
    }

    public int hashCode() {
        // The item hash is multiplied by 31, and BiliJsonUtil.combineHash then folds textWidthPx
        // in. Style and releaseAtFrameId follow with the usual multiply-by-31 step, so item and
        // style must be non-null for this method.
        int intValue = BiliJsonUtil.combineHash(this.item.hashCode() * 31, this.textWidthPx, 31);
        int intValue2 = (this.style.hashCode() + intValue) * 31;
        int intValue3 = this.releaseAtFrameId;
        return intValue2 + intValue3;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CacheRequest)) {
            return false;
        }
        CacheRequest cacheRequest = (CacheRequest) other;
        if (!Intrinsics.areEqual(this.item, cacheRequest.item)) {
            return false;
        }
        // Float.compare is used instead of !=, so two NaN widths count as equal, while 0.0f and
        // -0.0f count as different.
        if (Float.compare(this.textWidthPx, cacheRequest.textWidthPx) != 0) {
            return false;
        }
        if (!Intrinsics.areEqual(this.style, cacheRequest.style)) {
            return false;
        }
        if (this.releaseAtFrameId != cacheRequest.releaseAtFrameId) {
            return false;
        }
        return true;
    }
}
