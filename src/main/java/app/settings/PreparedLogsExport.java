/*
 * Immutable value for a logs export: a required file name, a timestamp in milliseconds and a list
 * of extras, with equality, hashing and text built from all three.
 */
package app.settings;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PreparedLogsExport {
    public final String fileName;
    public final List extras;
    public final long nowMs;

    /**
     * Only fileName is null-checked. nowMs and extras are stored as given.
     */
    public PreparedLogsExport(String str, long j, List list) {
        Intrinsics.checkNotNullParameter(str, "fileName");
        this.fileName = str;
        this.nowMs = j;
        this.extras = list;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PreparedLogsExport)) {
            return false;
        }
        PreparedLogsExport preparedLogsExport = (PreparedLogsExport) obj;
        return Intrinsics.areEqual(this.fileName, preparedLogsExport.fileName) && this.nowMs == preparedLogsExport.nowMs && Intrinsics.areEqual(this.extras, preparedLogsExport.extras);
    }

    public final int hashCode() {
        int hashCode = this.fileName.hashCode() * 31;
        long j = this.nowMs;
        // The long is folded to an int by XOR-ing its two halves, as Long.hashCode does. For nowMs
        // = (1L<<32)|5 this gives 5^1 = 4. The result is (fileName.hashCode()*31 + folded)*31 +
        // extras.hashCode().
        return this.extras.hashCode() + (((int) (j ^ (j >>> 32))) + hashCode) * 31;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("PreparedLogsExport(fileName=");
        sb.append(this.fileName);
        sb.append(", nowMs=");
        sb.append(this.nowMs);
        sb.append(", extras=");
        sb.append(this.extras);
        sb.append(")");
        return sb.toString();
    }
}
