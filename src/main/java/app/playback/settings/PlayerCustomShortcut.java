/*
 * Binds one key code to one shortcut action, with equality and hashing over both fields.
 */
package app.playback.settings;

import app.shortcut.ShortcutAction;

public final class PlayerCustomShortcut {

    public final int keyCode;
    public final ShortcutAction action;

    /**
     * Neither value is checked here; hashCode calls action.hashCode, so a null action makes it
     * throw.
     */
    public PlayerCustomShortcut(int keyCode, ShortcutAction action) {
        this.keyCode = keyCode;
        this.action = action;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlayerCustomShortcut)) {
            return false;
        }
        PlayerCustomShortcut playerCustomShortcut = (PlayerCustomShortcut) obj;
        return this.keyCode == playerCustomShortcut.keyCode && C3.j.c(this.action, playerCustomShortcut.action);
    }

    @Override
    public final int hashCode() {
        // Adds keyCode * 31 to the action's own hash; e.g. keyCode 23 adds 713.
        return this.action.hashCode() + (this.keyCode * 31);
    }

    @Override
    public final String toString() {
        return "PlayerCustomShortcut(keyCode=" + this.keyCode + ", action=" + this.action + ")";
    }
}
