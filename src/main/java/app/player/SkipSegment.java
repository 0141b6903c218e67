/*
 * An immutable time range in milliseconds, tagged with an id, category, source and action type,
 * that is compared and hashed by value. Only id is checked on construction; the other strings may
 * be null, and startMs is not required to be below endMs.
 */
package app.player;

public final class SkipSegment {
    public final String actionType;
    public final String category;
    public final long endMs;
    public final String id;
    public final long startMs;
    public final String source;

    public SkipSegment(String id, long startMs, long endMs, String category, String source, String actionType) {
        C3.j.g(id, "id");
        this.id = id;
        this.startMs = startMs;
        this.endMs = endMs;
        this.category = category;
        this.source = source;
        this.actionType = actionType;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SkipSegment)) {
            return false;
        }
        SkipSegment skipSegment = (SkipSegment) obj;
        if (!C3.j.c(this.id, skipSegment.id) || this.startMs != skipSegment.startMs || this.endMs != skipSegment.endMs || !C3.j.c(this.category, skipSegment.category) || !C3.j.c(this.source, skipSegment.source) || !C3.j.c(this.actionType, skipSegment.actionType)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // id is hashed without a null guard, while category and actionType add 0 when null.
        int hashCode = ((this.id.hashCode() * 31) + Long.hashCode(this.startMs)) * 31;
        // endMs is folded by xoring its high and low 32 bits, the same result Long.hashCode gives
        // for startMs.
        long end = this.endMs;
        return c.g_2.a((((hashCode + ((int) (end ^ (end >>> 32)))) * 31) + (this.category == null ? 0 : this.category.hashCode())) * 31, 31, this.source) + (this.actionType == null ? 0 : this.actionType.hashCode());
    }

    public String toString() {
        return "SkipSegment(id=" + this.id + ", startMs=" + this.startMs + ", endMs=" + this.endMs + ", category=" + this.category + ", source=" + this.source + ", actionType=" + this.actionType + ")";
    }
}
