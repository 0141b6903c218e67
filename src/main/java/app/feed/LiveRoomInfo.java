/*
 * Immutable summary of a live room: room id, user id, title, a live status code and two area
 * names. Equality and hashing cover all six fields. title, areaName and parentAreaName are
 * compared with null-tolerant areEqual, and both area names may be null in the hash.
 */
package app.feed;

import app.common.StringBuilders;
import kotlin.jvm.internal.Intrinsics;

public final class LiveRoomInfo {
    public final String areaName;
    public final int liveStatus;
    public final String parentAreaName;
    public final long roomId;
    public final String title;
    public final long uid;

    public LiveRoomInfo(long j, long j2, String str, int i, String str2, String str3) {
        this.roomId = j;
        this.uid = j2;
        this.title = str;
        this.liveStatus = i;
        this.areaName = str2;
        this.parentAreaName = str3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LiveRoomInfo)) {
            return false;
        }
        LiveRoomInfo liveRoomInfo = (LiveRoomInfo) obj;
        if (this.roomId != liveRoomInfo.roomId) {
            return false;
        }
        if (this.uid != liveRoomInfo.uid) {
            return false;
        }
        // title is compared with null-tolerant areEqual and liveStatus as a plain int; a mismatch
        // in either returns false.
        if (!Intrinsics.areEqual(this.title, liveRoomInfo.title) || this.liveStatus != liveRoomInfo.liveStatus) {
            return false;
        }
        if (!Intrinsics.areEqual(this.areaName, liveRoomInfo.areaName)) {
            return false;
        }
        return Intrinsics.areEqual(this.parentAreaName, liveRoomInfo.parentAreaName);
    }

    @Override
    public final int hashCode() {
        long j = this.roomId;
        long j2 = this.uid;
        // Each long is folded to an int by xoring its high and low halves, so roomId 1 folds to 1.
        // The running value, 31 and title then go to StringBuilders.combineHash, and liveStatus is
        // added to the result.
        int combineHash = (StringBuilders.combineHash(((((int) (j ^ (j >>> 32))) * 31) + ((int) ((j2 >>> 32) ^ j2))) * 31, 31, this.title) + this.liveStatus) * 31;
        String str = this.areaName;
        // A null area name contributes 0, matching the null-tolerant comparison in equals.
        int i = (combineHash + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.parentAreaName;
        return i + (str2 != null ? str2.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("LiveRoomInfo(roomId=");
        sb.append(this.roomId);
        sb.append(", uid=");
        sb.append(this.uid);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", liveStatus=");
        sb.append(this.liveStatus);
        sb.append(", areaName=");
        sb.append(this.areaName);
        sb.append(", parentAreaName=");
        // The last field and the closing ")" are passed to StringBuilders.appendAndBuild, whose
        // string is returned.
        return StringBuilders.appendAndBuild(sb, this.parentAreaName, ")");
    }
}
