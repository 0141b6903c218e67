/*
 * Holds the outcome of a like/coin/favourite action: the resulting triple state, the parts that
 * changed and any warnings. summarize turns them into one short Chinese status message for the
 * user. Equality and hashing cover all three fields.
 */
package app.player;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class ArchiveActionResult {
    public final ArchiveTripleActionState tripleState;
    public final Set changedParts;
    public final List warnings;

    /**
     * The sets and lists are kept as passed in, not copied, so later changes by the caller show up
     * in summarize and equals.
     */
    public ArchiveActionResult(ArchiveTripleActionState tripleState, LinkedHashSet changedParts, ArrayList warnings) {
        C3.j.g(changedParts, "changedParts");
        C3.j.g(warnings, "warnings");
        this.tripleState = tripleState;
        this.changedParts = changedParts;
        this.warnings = warnings;
    }

    /**
     * Picks one of five messages. With no warnings and the triple done, it returns the
     * full-success text. With no warnings but some changed parts, it returns "已完成" followed by the
     * parts. With both parts and warnings, it returns the parts text, a full-width comma, then the
     * warnings. With only warnings, it returns the warnings. With neither, and the triple not
     * done, it returns "操作失败".
     */
    public final String summarize() {
        String summary;
        List list = this.warnings;
        // Success needs an empty warnings list as well as a finished triple, so any warning moves
        // the result to the partial messages.
        if (list.isEmpty() && this.tripleState.isTripleDone()) {
            summary = "一键三连成功";
        } else {
            boolean noWarnings = list.isEmpty();
            Set set = this.changedParts;
            if (noWarnings && !set.isEmpty()) {
                summary = "已完成" + o3.j.K(this.changedParts, "、", null, null, null, 62);
            } else {
                summary = !set.isEmpty() ? "已完成" + o3.j.K(this.changedParts, "、", null, null, null, 62) + "，" + o3.j.K(this.warnings, "；", null, null, null, 62) : !list.isEmpty() ? o3.j.K(this.warnings, "；", null, null, null, 62) : "操作失败";
            }
        }
        return summary;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ArchiveActionResult)) {
            return false;
        }
        ArchiveActionResult archiveActionResult = (ArchiveActionResult) obj;
        return C3.j.c(this.tripleState, archiveActionResult.tripleState) && C3.j.c(this.changedParts, archiveActionResult.changedParts) && C3.j.c(this.warnings, archiveActionResult.warnings);
    }

    public final int hashCode() {
        return this.warnings.hashCode() + ((this.changedParts.hashCode() + (this.tripleState.hashCode() * 31)) * 31);
    }

    public final String toString() {
        return "ArchiveTripleActionResult(state=" + this.tripleState + ", changedParts=" + this.changedParts + ", warnings=" + this.warnings + ")";
    }
}
