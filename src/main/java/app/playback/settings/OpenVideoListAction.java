/*
 * Shortcut action with id string open_video_list that targets one library source.
 */
package app.playback.settings;

import app.shortcut.ShortcutAction;

public final class OpenVideoListAction extends ShortcutAction {

    public final LibrarySource target;

    public OpenVideoListAction(LibrarySource target) {
        super("open_video_list");
        this.target = target;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Targets are compared with ==, by reference, while hashCode uses the target's own hash.
        return (obj instanceof OpenVideoListAction) && this.target == ((OpenVideoListAction) obj).target;
    }

    @Override
    public final int hashCode() {
        return this.target.hashCode();
    }

    @Override
    public final String toString() {
        return "OpenVideoList(target=" + this.target + ")";
    }
}
