/*
 * Immutable cursor made of two longs, max and viewAt, plus an optional business string, with
 * equality, hashing and text form over all three.
 */
package app.feed;

public final class HistoryCursor {
    public final long max;
    public final String business;
    public final long viewAt;

    /**
     * The parameters come in the order max, viewAt, business, which is not the order the fields
     * are declared in, so callers must pass viewAt second.
     */
    public HistoryCursor(long max, long viewAt, String business) {
        this.max = max;
        this.business = business;
        this.viewAt = viewAt;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HistoryCursor)) {
            return false;
        }
        HistoryCursor historyCursor = (HistoryCursor) obj;
        if (this.max != historyCursor.max || !C3.j.c(this.business, historyCursor.business) || this.viewAt != historyCursor.viewAt) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        long max = this.max;
        // Worked example with max 5, no business and viewAt 9: 5*31=155, (155+0)*31=4805, then
        // 4805+9=4814.
        int maxHash = ((int) (max ^ (max >>> 32))) * 31;
        String business = this.business;
        int hashCode = (maxHash + (business == null ? 0 : business.hashCode())) * 31;
        long viewAt = this.viewAt;
        return hashCode + ((int) (viewAt ^ (viewAt >>> 32)));
    }

    @Override
    public final String toString() {
        return "HistoryCursor(max=" + this.max + ", business=" + this.business + ", viewAt=" + this.viewAt + ")";
    }
}
