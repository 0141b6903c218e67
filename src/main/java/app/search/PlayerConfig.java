package app.search;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * The result types of the search page, in the order of their result adapters (video, bangumi,
 * film and TV, live rooms, users). id is the position of the type's tab (the tabs read video,
 * bangumi, media, user, live) and type the search type the server is asked for.
 */
public enum PlayerConfig {
    Video(0, "video"),
    Bangumi(1, "media_bangumi"),
    Media(2, "media_ft"),
    Live(4, "live_room"),
    User(3, "bili_user");

    public static final EnumEntries<PlayerConfig> entries = EnumEntriesKt.enumEntries(values());

    public final int id;
    public final String type;

    PlayerConfig(int id, String type) {
        this.id = id;
        this.type = type;
    }
}
