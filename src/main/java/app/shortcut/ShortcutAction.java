package app.shortcut;

/**
 * The action that a custom player shortcut is bound to (app.playback.settings.PlayerShortcutAction
 * and the Set*Action / OpenVideoListAction classes beside it). Field a is the action's id, the
 * type key of PlayerShortcuts ("like", "set_codec", "open_video_list" ...).
 */
public abstract class ShortcutAction {
    public final String a;

    public ShortcutAction(String id) {
        this.a = id;
    }
}
