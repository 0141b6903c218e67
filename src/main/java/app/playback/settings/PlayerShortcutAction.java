/*
 * Supplies fifteen shared, parameterless shortcut actions as constants; each constructor call
 * turns a kind number into the id string handed to the ShortcutAction constructor, and the kind
 * itself is not kept.
 */
package app.playback.settings;

import app.shortcut.ShortcutAction;

/** Shortcut actions that take no parameter; each instance is identified by its id string. */
public final class PlayerShortcutAction extends ShortcutAction {
    /**
     * Kind 0 has no case in idOf and reaches its default branch, which returns the coin id.
     */
    public static final PlayerShortcutAction COIN = new PlayerShortcutAction(0);
    public static final PlayerShortcutAction FAV = new PlayerShortcutAction(1);
    public static final PlayerShortcutAction LIKE = new PlayerShortcutAction(2);
    public static final PlayerShortcutAction OPEN_COMMENTS = new PlayerShortcutAction(3);
    public static final PlayerShortcutAction OPEN_SETTINGS = new PlayerShortcutAction(4);
    public static final PlayerShortcutAction OPEN_UP_DETAIL = new PlayerShortcutAction(5);
    public static final PlayerShortcutAction OPEN_VIDEO_DETAIL = new PlayerShortcutAction(6);
    public static final PlayerShortcutAction PLAY_NEXT = new PlayerShortcutAction(7);
    public static final PlayerShortcutAction PLAY_PREVIOUS = new PlayerShortcutAction(8);
    public static final PlayerShortcutAction SHOW_OSD = new PlayerShortcutAction(9);
    public static final PlayerShortcutAction TOGGLE_DANMAKU = new PlayerShortcutAction(10);
    public static final PlayerShortcutAction TOGGLE_DEBUG_OVERLAY = new PlayerShortcutAction(11);
    public static final PlayerShortcutAction TOGGLE_PERSISTENT_BOTTOM_PROGRESS = new PlayerShortcutAction(12);
    public static final PlayerShortcutAction TOGGLE_PLAY_PAUSE = new PlayerShortcutAction(13);
    /**
     * Kind 14 is the highest case idOf handles.
     */
    public static final PlayerShortcutAction TOGGLE_SUBTITLES = new PlayerShortcutAction(14);

    /**
     * Any kind outside 1 to 14, including negatives, also yields the coin id, so a new instance
     * with a bad kind becomes a coin action.
     */
    public PlayerShortcutAction(int kind) {
        // idOf is static because it runs as the superclass constructor argument, before instance
        // members can be used.
        super(idOf(kind));
    }

    /**
     * Each id is the constant's name in lower case; e.g. kind 12 gives
     * toggle_persistent_bottom_progress for TOGGLE_PERSISTENT_BOTTOM_PROGRESS.
     */
    private static String idOf(int kind) {
        switch (kind) {
            case 1:
                return "fav";
            case 2:
                return "like";
            case 3:
                return "open_comments";
            case 4:
                return "open_settings";
            case 5:
                return "open_up_detail";
            case 6:
                return "open_video_detail";
            case 7:
                return "play_next";
            case 8:
                return "play_previous";
            case 9:
                return "show_osd";
            case 10:
                return "toggle_danmaku";
            case 11:
                return "toggle_debug_overlay";
            case 12:
                return "toggle_persistent_bottom_progress";
            case 13:
                return "toggle_play_pause";
            case 14:
                return "toggle_subtitles";
            default:
                return "coin";
        }
    }
}
