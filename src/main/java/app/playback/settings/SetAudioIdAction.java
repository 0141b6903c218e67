/*
 * Shortcut action with id string set_audio_id that carries one audio id number, equal and hashed
 * by that number alone.
 */
package app.playback.settings;

import app.shortcut.ShortcutAction;

public final class SetAudioIdAction extends ShortcutAction {

    public final int audioId;

    public SetAudioIdAction(int audioId) {
        super("set_audio_id");
        this.audioId = audioId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof SetAudioIdAction) && this.audioId == ((SetAudioIdAction) obj).audioId;
    }

    @Override
    public final int hashCode() {
        // Returning the id as the hash matches equals, which compares only audioId.
        return this.audioId;
    }

    @Override
    public final String toString() {
        return x.d_2.b(new StringBuilder("SetAudioId(audioId="), this.audioId, ")");
    }
}
