/*
 * Immutable account summary for a user space: mid, name, face URL, signature and a followed flag.
 * Equality, hashing and text form cover every field. name, faceUrl and sign are compared with
 * null-tolerant areEqual, and faceUrl and sign may be null in the hash.
 */
package app.feed;

import app.common.StringBuilders;
import kotlin.jvm.internal.Intrinsics;

public final class SpaceAccInfo {
    public final String faceUrl;
    public final boolean isFollowed;
    public final long mid;
    public final String name;
    public final String sign;

    public SpaceAccInfo(long j, String str, String str2, String str3, boolean z) {
        this.mid = j;
        this.name = str;
        this.faceUrl = str2;
        this.sign = str3;
        this.isFollowed = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SpaceAccInfo)) {
            return false;
        }
        SpaceAccInfo spaceAccInfo = (SpaceAccInfo) obj;
        if (this.mid != spaceAccInfo.mid) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, spaceAccInfo.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.faceUrl, spaceAccInfo.faceUrl)) {
            return false;
        }
        // sign and isFollowed are checked together; a mismatch in either returns false.
        if (!Intrinsics.areEqual(this.sign, spaceAccInfo.sign) || this.isFollowed != spaceAccInfo.isFollowed) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        long j = this.mid;
        // The long mid is folded by xoring its high and low halves. The running value, 31 and name
        // then go to StringBuilders.combineHash before faceUrl is added.
        int m = StringBuilders.combineHash(((int) (j ^ (j >>> 32))) * 31, 31, this.name);
        String str = this.faceUrl;
        int i = 0;
        // A null faceUrl or sign contributes 0.
        int hashCode = (m + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.sign;
        if (str2 != null) {
            i = str2.hashCode();
        }
        // The boolean adds 1231 or 1237, the same values Boolean.hashCode uses for true and false.
        return ((hashCode + i) * 31) + (this.isFollowed ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        // Prints fields in declaration order, for example SpaceAccInfo(mid=1, name=a,
        // faceUrl=null, sign=null, isFollowed=false).
        StringBuilder sb = new StringBuilder("SpaceAccInfo(mid=");
        sb.append(this.mid);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", faceUrl=");
        sb.append(this.faceUrl);
        sb.append(", sign=");
        sb.append(this.sign);
        sb.append(", isFollowed=");
        sb.append(this.isFollowed);
        sb.append(")");
        return sb.toString();
    }
}
