/*
 * Immutable value for a watch-progress display. It holds a required left label, an optional right
 * label and progressPermille, with value equality over all three fields, matching hashing and a
 * readable string form.
 */
package app.card;

import app.text.StringBuilderHelper;

import kotlin.jvm.internal.Intrinsics;

public final class WatchProgressUi {
    public final String labelLeft;
    public final String labelRight;
    public final int progressPermille;

    public WatchProgressUi(int progressPermille, String labelLeft, String labelRight) {
        // labelLeft must be non-null, but labelRight may be null, and equals and hashCode both
        // allow for that.
        Intrinsics.checkNotNullParameter(labelLeft, "labelLeft");
        this.labelLeft = labelLeft;
        this.labelRight = labelRight;
        this.progressPermille = progressPermille;
    }

    @Override  // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WatchProgressUi)) {
            return false;
        }
        WatchProgressUi other2 = (WatchProgressUi) other;
        if (!Intrinsics.areEqual(this.labelLeft, other2.labelLeft)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.labelRight, other2.labelRight)) {
            return false;
        }
        return this.progressPermille == other2.progressPermille;
    }

    @Override  // java.lang.Object
    public final int hashCode() {
        int i = this.labelLeft.hashCode() * 31;
        String str = this.labelRight;
        // The hash is (leftHash*31 + rightHash)*31 + progressPermille, and a null right label
        // counts as 0. For example, label hashes 2 and 3 with progressPermille 500 give (62+3)*31
        // + 500 = 2515.
        return this.progressPermille + ((i + (str == null ? 0 : str.hashCode())) * 31);
    }

    @Override  // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder("WatchProgressUi(labelLeft=");
        sb.append(this.labelLeft);
        sb.append(", labelRight=");
        sb.append(this.labelRight);
        sb.append(", progressPermille=");
        return StringBuilderHelper.appendAndBuild(sb, this.progressPermille, ")");
    }
}
