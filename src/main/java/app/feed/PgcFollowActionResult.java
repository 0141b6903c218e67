/*
 * Immutable reply to a follow action: a nullable status code and a nullable toast message,
 * compared, hashed and printed by both fields.
 */
package app.feed;

import kotlin.jvm.internal.Intrinsics;

public final class PgcFollowActionResult {
    public final Integer status;
    public final String toast;

    public PgcFollowActionResult(Integer num, String str) {
        this.status = num;
        this.toast = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PgcFollowActionResult)) {
            return false;
        }
        PgcFollowActionResult pgcFollowActionResult = (PgcFollowActionResult) obj;
        // Uses null-tolerant areEqual, so a null status equals only another null status, and the
        // same holds for toast.
        if (Intrinsics.areEqual(this.status, pgcFollowActionResult.status) && Intrinsics.areEqual(this.toast, pgcFollowActionResult.toast)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Integer num = this.status;
        // A null status or toast contributes 0, so a result with both fields null hashes to 0.
        int hashCode = (num == null ? 0 : num.hashCode()) * 31;
        String str = this.toast;
        int i = 0;
        if (str != null) {
            i = str.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public final String toString() {
        return "PgcFollowActionResult(status=" + this.status + ", toast=" + this.toast + ")";
    }
}
