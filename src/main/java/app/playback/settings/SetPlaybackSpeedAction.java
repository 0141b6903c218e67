/*
 * Shortcut action with id string set_playback_speed holding a float speed, compared and hashed by
 * its value.
 */
package app.playback.settings;

import app.shortcut.ShortcutAction;

public final class SetPlaybackSpeedAction extends ShortcutAction {

    public final float speed;

    public SetPlaybackSpeedAction(float speed) {
        super("set_playback_speed");
        this.speed = speed;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Float.compare makes e.g. 1.5f equal 1.5f and NaN equal NaN, keeping equals consistent
        // with Float.hashCode.
        return (obj instanceof SetPlaybackSpeedAction) && Float.compare(this.speed, ((SetPlaybackSpeedAction) obj).speed) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.speed);
    }

    @Override
    public final String toString() {
        return "SetPlaybackSpeed(speed=" + this.speed + ")";
    }
}
