/*
 * Immutable result of a live play-URL lookup: the current quality number, a list of accepted
 * qualities, a description map, and a list of playback lines. Equality, hashing and text form
 * cover all four fields.
 */
package app.feed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class LivePlayUrl {
    public final List acceptQn;
    public final int currentQn;
    public final List lines;
    public final Map qnDesc;

    public LivePlayUrl(int i, List list, HashMap hashMap, List list2) {
        // Only lines is checked at construction, yet hashCode also calls hashCode on acceptQn and
        // qnDesc, so callers are expected to pass all three as non-null.
        Intrinsics.checkNotNullParameter(list2, "lines");
        this.currentQn = i;
        this.acceptQn = list;
        this.qnDesc = hashMap;
        this.lines = list2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LivePlayUrl)) {
            return false;
        }
        LivePlayUrl livePlayUrl = (LivePlayUrl) obj;
        if (this.currentQn != livePlayUrl.currentQn) {
            return false;
        }
        return Intrinsics.areEqual(this.acceptQn, livePlayUrl.acceptQn) && Intrinsics.areEqual(this.qnDesc, livePlayUrl.qnDesc) && Intrinsics.areEqual(this.lines, livePlayUrl.lines);
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the order currentQn, acceptQn, qnDesc, lines, multiplying the
        // running value by 31 before each addition.
        return this.lines.hashCode() + ((this.qnDesc.hashCode() + ((this.acceptQn.hashCode() + (this.currentQn * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "LivePlayUrl(currentQn=" + this.currentQn + ", acceptQn=" + this.acceptQn + ", qnDesc=" + this.qnDesc + ", lines=" + this.lines + ")";
    }
}
