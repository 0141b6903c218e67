/*
 * Value record for one possible resume position. It holds a raw time whose unit may be uncertain,
 * a hint about that unit and the name of its source.
 */
package app.player;

import app.common.StringBuilders;

public final class ResumeCandidate {
    public final long rawTime;
    public final TimeUnitHint timeUnitHint;
    public final String source;

    public ResumeCandidate(long rawTime, TimeUnitHint timeUnitHint, String source) {
        this.rawTime = rawTime;
        this.timeUnitHint = timeUnitHint;
        this.source = source;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResumeCandidate)) {
            return false;
        }
        ResumeCandidate resumeCandidate = (ResumeCandidate) obj;
        return this.rawTime == resumeCandidate.rawTime && this.timeUnitHint == resumeCandidate.timeUnitHint && C3.j.c(this.source, resumeCandidate.source);
    }

    public final int hashCode() {
        // Hashes rawTime the same way Long.hashCode does, then folds in the hint and the source
        // with 31 multipliers.
        return this.source.hashCode() + ((this.timeUnitHint.hashCode() + (((int) (this.rawTime ^ (this.rawTime >>> 32))) * 31)) * 31);
    }

    public final String toString() {
        return StringBuilders.appendAndBuild(new StringBuilder("ResumeCandidate(rawTime=").append(this.rawTime).append(", rawTimeUnitHint=").append(this.timeUnitHint).append(", source="), this.source, ")");
    }
}
