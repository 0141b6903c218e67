/*
 * Immutable value for one section: its kind, numeric id, title, optional total video count and the
 * videos loaded so far. Equality and hash cover every field, including the video list, while
 * stableId uses only kind and id. A section therefore keeps its identity as pages are appended
 * through withVideos.
 */
package app.updetail;

import app.feed.BiliJsonUtil;
import java.util.ArrayList;
import java.util.List;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class UpDetailSection {
    public final SectionKind kind;
    public final long id;
    public final String title;
    public final Integer totalCount;
    public final List videos;

    public UpDetailSection(SectionKind kind, long id, String title, Integer totalCount, List videos) {
        this.kind = kind;
        this.id = id;
        this.title = title;
        this.totalCount = totalCount;
        this.videos = videos;
    }

    /**
     * The prefix is season: or series: by kind and is joined with the id by BiliJsonUtil.concat.
     * The result identifies the section in SectionAdapter's item ids and updateSection lookups.
     */
    public final String stableId() {
        String prefix;
        switch (this.kind) {
            case SEASON: prefix = "season:"; break;
            case SERIES: prefix = "series:"; break;
            default: throw new NoWhenBranchMatchedException();
        }
        return BiliJsonUtil.concat(this.id, prefix);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof UpDetailSection)) return false;
        UpDetailSection that = (UpDetailSection) other;
        if (this.kind != that.kind) return false;
        if (this.id != that.id) return false;
        if (!Intrinsics.areEqual(this.title, that.title)) return false;
        if (!Intrinsics.areEqual(this.totalCount, that.totalCount)) return false;
        if (!Intrinsics.areEqual(this.videos, that.videos)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = this.kind.hashCode();
        // The long id is folded into an int by XORing its high and low 32 bits, as Long.hashCode
        // does.
        result = 31 * result + (int) (this.id ^ ((long) this.id >>> 32));
        result = 31 * result + this.title.hashCode();
        // A null totalCount hashes as 0, consistent with equals treating two null counts as equal.
        result = 31 * result + (this.totalCount == null ? 0 : this.totalCount.hashCode());
        result = 31 * result + this.videos.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "UpDetailSection(kind=" + kind + ", id=" + id + ", title=" + title + ", totalCount=" + totalCount
                + ", videos=" + videos + ")";
    }

    /**
     * Copies every field except the video list, which is replaced by the one given.
     */
    public static UpDetailSection withVideos(UpDetailSection instance, ArrayList videos) {
        return new UpDetailSection(instance.kind, instance.id, instance.title, instance.totalCount, videos);
    }
}
