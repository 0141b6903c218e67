package app.model;

/** A user in a user list: the followings, or the users a search found. */
public final class FollowingEntry {
    public final long mid;
    public final String name;
    public final String avatar;
    public final String sign;
    public final boolean live;
    /** The user's live room, 0 when none. */
    public final long roomId;

    public FollowingEntry(long mid, String name, String avatar, String sign, boolean live, long roomId) {
        this.mid = mid;
        this.name = name;
        this.avatar = avatar;
        this.sign = sign;
        this.live = live;
        this.roomId = roomId;
    }
}
