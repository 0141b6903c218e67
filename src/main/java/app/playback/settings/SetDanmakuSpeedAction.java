/*
 * Shortcut action with id string set_danmaku_speed holding an integer speed level, stored without
 * a range check.
 */
package app.playback.settings;

import app.shortcut.ShortcutAction;

public final class SetDanmakuSpeedAction extends ShortcutAction {

    public final int speedLevel;

    public SetDanmakuSpeedAction(int speedLevel) {
        super("set_danmaku_speed");
        this.speedLevel = speedLevel;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof SetDanmakuSpeedAction) && this.speedLevel == ((SetDanmakuSpeedAction) obj).speedLevel;
    }

    @Override
    public final int hashCode() {
        // The level doubles as the hash, so e.g. level 3 hashes to 3, consistent with equals
        // comparing only speedLevel.
        return this.speedLevel;
    }

    @Override
    public final String toString() {
        return x.d_2.b(new StringBuilder("SetDanmakuSpeed(speedLevel="), this.speedLevel, ")");
    }
}
