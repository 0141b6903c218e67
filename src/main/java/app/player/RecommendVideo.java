/*
 * Value type for one recommended video: bvid is required, while cid, aid and rawTitle may be null.
 * It reports a fixed source label, and equality and hashing cover all four fields.
 */
package app.player;

public final class RecommendVideo implements PageItem {
    public final String bvid;
    public final Long cid;
    public final Long aid;
    public final String rawTitle;

    public RecommendVideo(String bvid, Long cid, Long aid, String rawTitle) {
        C3.j.g(bvid, "bvid");
        this.bvid = bvid;
        this.cid = cid;
        this.aid = aid;
        this.rawTitle = rawTitle;
    }

    @Override
    public final String rawTitle() {
        return this.rawTitle;
    }

    @Override
    public final String sourceLabel() {
        return "推荐视频";
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RecommendVideo)) {
            return false;
        }
        RecommendVideo recommendVideo = (RecommendVideo) obj;
        return C3.j.c(this.bvid, recommendVideo.bvid) && C3.j.c(this.cid, recommendVideo.cid) && C3.j.c(this.aid, recommendVideo.aid) && C3.j.c(this.rawTitle, recommendVideo.rawTitle);
    }

    public final int hashCode() {
        // Each step computes h * 31 + next, with a null field adding 0. With only bvid set, the
        // result is bvid.hashCode() * 29791, which wraps on int overflow.
        int result = this.bvid.hashCode() * 31;
        Long cid = this.cid;
        result = (result + (cid == null ? 0 : cid.hashCode())) * 31;
        Long aid = this.aid;
        result = (result + (aid == null ? 0 : aid.hashCode())) * 31;
        String rawTitle = this.rawTitle;
        return result + (rawTitle != null ? rawTitle.hashCode() : 0);
    }

    public final String toString() {
        return "Recommend(bvid=" + this.bvid + ", cid=" + this.cid + ", aid=" + this.aid + ", rawTitle=" + this.rawTitle + ")";
    }
}
