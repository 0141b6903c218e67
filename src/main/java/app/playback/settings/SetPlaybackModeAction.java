/*
 * Shortcut action with id string set_playback_mode holding a mode string that may be null.
 */
package app.playback.settings;

import app.shortcut.ShortcutAction;

public final class SetPlaybackModeAction extends ShortcutAction {

    /**
     * Any string is kept verbatim; nothing here restricts it to known modes.
     */
    public final String mode;

    public SetPlaybackModeAction(String mode) {
        super("set_playback_mode");
        // Unlike the codec and lang actions, the mode is stored without the C3.j.g call those
        // constructors make.
        this.mode = mode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof SetPlaybackModeAction) && C3.j.c(this.mode, ((SetPlaybackModeAction) obj).mode);
    }

    @Override
    public final int hashCode() {
        // Mode may be null here, and equality compares the strings by value.
        return this.mode == null ? 0 : this.mode.hashCode();
    }

    @Override
    public final String toString() {
        return c.g_2.c(new StringBuilder("SetPlaybackMode(mode="), this.mode, ")");
    }
}
