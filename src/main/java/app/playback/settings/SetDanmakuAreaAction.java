/*
 * Shortcut action with id string set_danmaku_area holding a float area, compared and hashed by
 * that value.
 */
package app.playback.settings;

import app.shortcut.ShortcutAction;

public final class SetDanmakuAreaAction extends ShortcutAction {

    public final float area;

    public SetDanmakuAreaAction(float area) {
        super("set_danmaku_area");
        this.area = area;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Float.compare counts NaN equal to NaN and 0.0f different from -0.0f, which keeps equals
        // in line with Float.hashCode.
        return (obj instanceof SetDanmakuAreaAction) && Float.compare(this.area, ((SetDanmakuAreaAction) obj).area) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.area);
    }

    @Override
    public final String toString() {
        return "SetDanmakuArea(area=" + this.area + ")";
    }
}
