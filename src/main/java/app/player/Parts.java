/*
 * Holds an index and title exposed through PageItem, compared field by field and always reporting
 * one constant label, with the same shape as Page but as a separate type.
 */
package app.player;

public final class Parts implements PageItem {
    public final int index;
    public final String rawTitle;

    public Parts(int index, String rawTitle) {
        this.index = index;
        this.rawTitle = rawTitle;
    }

    @Override
    public final String getRawTitle() {
        return this.rawTitle;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A Page with the same index and title is still not equal, because this type check fails
        // first.
        if (!(obj instanceof Parts)) {
            return false;
        }
        Parts parts = (Parts) obj;
        return this.index == parts.index && C3.j.c(this.rawTitle, parts.rawTitle);
    }

    @Override
    public final String getLabel() {
        return "下一个视频";
    }

    public int hashCode() {
        // The index is weighted by 31 before the title hash is added, so Parts(1, null) gives 31.
        return (this.index * 31) + (this.rawTitle == null ? 0 : this.rawTitle.hashCode());
    }

    public String toString() {
        return "Parts(index=" + this.index + ", rawTitle=" + this.rawTitle + ")";
    }
}
