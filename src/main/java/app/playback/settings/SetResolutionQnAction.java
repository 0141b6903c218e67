/*
 * Shortcut action with id string set_resolution_qn holding one int qn value, equal and hashed by
 * it alone.
 */
package app.playback.settings;

import app.shortcut.ShortcutAction;

public final class SetResolutionQnAction extends ShortcutAction {

    public final int qn;

    public SetResolutionQnAction(int qn) {
        super("set_resolution_qn");
        this.qn = qn;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof SetResolutionQnAction) && this.qn == ((SetResolutionQnAction) obj).qn;
    }

    @Override
    public final int hashCode() {
        // The qn value itself is the hash, which agrees with equals comparing only qn.
        return this.qn;
    }

    @Override
    public final String toString() {
        return x.d_2.b(new StringBuilder("SetResolutionQn(qn="), this.qn, ")");
    }
}
