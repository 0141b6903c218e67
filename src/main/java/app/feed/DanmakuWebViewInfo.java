/*
 * Immutable value holding a segment total, a segment page size in milliseconds, a count and an
 * optional EntryKind setting, with field-by-field equality, hashing and text form.
 */
package app.feed;

public final class DanmakuWebViewInfo {
    public final int segmentTotal;
    public final long segmentPageSizeMs;
    public final long count;
    public final EntryKind setting;

    public DanmakuWebViewInfo(int segmentTotal, long segmentPageSizeMs, long count, EntryKind setting) {
        this.segmentTotal = segmentTotal;
        this.segmentPageSizeMs = segmentPageSizeMs;
        this.count = count;
        this.setting = setting;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DanmakuWebViewInfo)) {
            return false;
        }
        DanmakuWebViewInfo other = (DanmakuWebViewInfo) obj;
        if (this.segmentTotal != other.segmentTotal || this.segmentPageSizeMs != other.segmentPageSizeMs || this.count != other.count || !C3.j.c(this.setting, other.setting)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Worked example with segmentTotal 2, segmentPageSizeMs 6000, count 10 and no setting:
        // 2*31=62, (62+6000)*31=187922, (187922+10)*31=5825892.
        int result = this.segmentTotal * 31;
        long pageSize = this.segmentPageSizeMs;
        // Each long is folded to an int as its high 32 bits XOR its low 32 bits, the same value
        // Long.hashCode gives, so small values such as 6000 stay unchanged.
        result = (result + ((int) (pageSize ^ (pageSize >>> 32)))) * 31;
        long count = this.count;
        result = (result + ((int) (count ^ (count >>> 32)))) * 31;
        EntryKind setting = this.setting;
        // A null setting adds nothing, so the result ends on the last multiply by 31.
        if (setting == null) {
            return result;
        }
        return result + setting.hashCode();
    }

    @Override
    public final String toString() {
        return "DanmakuWebView(segmentTotal=" + this.segmentTotal + ", segmentPageSizeMs=" + this.segmentPageSizeMs + ", count=" + this.count + ", setting=" + this.setting + ")";
    }
}
