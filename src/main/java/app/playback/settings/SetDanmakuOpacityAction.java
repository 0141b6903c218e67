/*
 * Shortcut action with id string set_danmaku_opacity holding an opacity float; the value is stored
 * as given, with no range clamp.
 */
package app.playback.settings;

import app.shortcut.ShortcutAction;

public final class SetDanmakuOpacityAction extends ShortcutAction {

    public final float opacity;

    public SetDanmakuOpacityAction(float opacity) {
        super("set_danmaku_opacity");
        this.opacity = opacity;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Float.compare rather than == lets NaN opacities compare equal, in agreement with
        // Float.hashCode; e.g. 0.5f matches only 0.5f.
        return (obj instanceof SetDanmakuOpacityAction) && Float.compare(this.opacity, ((SetDanmakuOpacityAction) obj).opacity) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.opacity);
    }

    @Override
    public final String toString() {
        return "SetDanmakuOpacity(opacity=" + this.opacity + ")";
    }
}
