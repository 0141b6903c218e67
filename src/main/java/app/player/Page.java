/*
 * A value pair of a position and a raw title behind the PageItem interface; equality and hashing
 * use both fields, while the label never depends on them.
 */
package app.player;

public final class Page implements PageItem {
    public final int index;
    public final String rawTitle;

    @Override
    public final String getRawTitle() {
        return this.rawTitle;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Page)) {
            return false;
        }
        Page page = (Page) obj;
        return this.index == page.index && C3.j.c(this.rawTitle, page.rawTitle);
    }

    @Override
    public final String getLabel() {
        // Returns the same fixed text for every Page, whatever its index or title.
        return "下一个视频";
    }

    public int hashCode() {
        // A null rawTitle adds 0, so Page(2, null) hashes to 2 * 31 = 62.
        return (this.index * 31) + (this.rawTitle == null ? 0 : this.rawTitle.hashCode());
    }

    public String toString() {
        return "Page(index=" + this.index + ", rawTitle=" + this.rawTitle + ")";
    }

    public Page(int index, String rawTitle) {
        this.index = index;
        this.rawTitle = rawTitle;
    }
}
