/*
 * Shortcut action with id string set_danmaku_text_size holding a danmaku text size as a float,
 * compared and hashed by that value.
 */
package app.playback.settings;

import app.shortcut.ShortcutAction;

public final class SetDanmakuTextSizeAction extends ShortcutAction {

    public final float textSizeSp;

    public SetDanmakuTextSizeAction(float textSizeSp) {
        super("set_danmaku_text_size");
        this.textSizeSp = textSizeSp;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Float.compare treats 16.0f and 16.0f as equal and -0.0f as distinct from 0.0f, matching
        // Float.hashCode.
        return (obj instanceof SetDanmakuTextSizeAction) && Float.compare(this.textSizeSp, ((SetDanmakuTextSizeAction) obj).textSizeSp) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.textSizeSp);
    }

    @Override
    public final String toString() {
        return "SetDanmakuTextSize(textSizeSp=" + this.textSizeSp + ")";
    }
}
