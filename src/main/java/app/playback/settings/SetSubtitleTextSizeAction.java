/*
 * Shortcut action with id string set_subtitle_text_size holding a subtitle text size, compared and
 * hashed by that float.
 */
package app.playback.settings;

import app.shortcut.ShortcutAction;

public final class SetSubtitleTextSizeAction extends ShortcutAction {

    public final float textSizeSp;

    public SetSubtitleTextSizeAction(float textSizeSp) {
        super("set_subtitle_text_size");
        this.textSizeSp = textSizeSp;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Float.compare is used so that NaN sizes compare equal and 0.0f differs from -0.0f, in
        // step with Float.hashCode.
        return (obj instanceof SetSubtitleTextSizeAction) && Float.compare(this.textSizeSp, ((SetSubtitleTextSizeAction) obj).textSizeSp) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.textSizeSp);
    }

    @Override
    public final String toString() {
        return "SetSubtitleTextSize(textSizeSp=" + this.textSizeSp + ")";
    }
}
