/*
 * Describes one live tab by title, kind and optional parent id, with value equality over all three
 * fields. The two shared constants are the recommend and following tabs, which carry no parent id.
 */
package app.live.ui;

public final class LiveTab {
    public static final LiveTab RECOMMEND = new LiveTab("\u63a8\u8350", TabKind.RECOMMEND, null);
    public static final LiveTab FOLLOWING = new LiveTab("\u5173\u6ce8", TabKind.FOLLOWING, null);
    public final String title;
    public final TabKind kind;
    public final Integer parentId;

    public LiveTab(String title, TabKind kind, Integer parentId) {
        C3.j.g(title, "title");
        this.title = title;
        this.kind = kind;
        this.parentId = parentId;
    }

    @Override
    public String toString() {
        return "LiveTab(title=" + this.title + ", kind=" + this.kind + ", parentId=" + this.parentId + ")";
    }

    @Override
    public int hashCode() {
        // The hash combines title, kind and parent id in that order with factor 31, a null parent
        // id counting as 0, so it stays consistent with equals.
        int hashCode = (this.kind.hashCode() + (this.title.hashCode() * 31)) * 31;
        Integer num = this.parentId;
        return hashCode + (num == null ? 0 : num.hashCode());
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof LiveTab)) {
                return false;
            }
            LiveTab other = (LiveTab) obj;
            if (!C3.j.c(this.title, other.title) || this.kind != other.kind || !C3.j.c(this.parentId, other.parentId)) {
                return false;
            }
        }
        return true;
    }
}
