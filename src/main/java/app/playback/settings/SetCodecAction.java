/*
 * Shortcut action with id string set_codec carrying a codec name, identified for equality and
 * hashing by that string alone.
 */
package app.playback.settings;

import app.shortcut.ShortcutAction;

public final class SetCodecAction extends ShortcutAction {

    public final String codec;

    public SetCodecAction(String codec) {
        super("set_codec");
        C3.j.g(codec, "codec");
        // The name is stored as given, without trimming or case folding, so "AVC" and "avc" hash
        // differently.
        this.codec = codec;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof SetCodecAction) && C3.j.c(this.codec, ((SetCodecAction) obj).codec);
    }

    @Override
    public final int hashCode() {
        return this.codec.hashCode();
    }

    @Override
    public final String toString() {
        return c.g_2.c(new StringBuilder("SetCodec(codec="), this.codec, ")");
    }
}
