/*
 * Returns a snapshot of the shared session preferences from c(); both modes, and so both shared
 * instances, read the same snapshot.
 */
package app.live.ui;

import B3.a_2;
import C3.k_2;
import app.net.api.AppSession;
import app.playback.settings.Preferences;

public final class PrefReader extends k_2 implements a_2 {
    public static final PrefReader areaIdProvider = new PrefReader(0);
    public static final PrefReader titleProvider = new PrefReader(1);
    public final int mode;

    public PrefReader(int mode) {
        super(0);
        this.mode = mode;
    }

    @Override
    public final Object c() {
        switch (mode) {
            case 0:
            Preferences masked = AppSession.prefs;
            // With no preferences set, the C3.j.r call runs, and if it returns, throw null raises
            // a NullPointerException.
            if (masked == null) {
                C3.j.r("prefs");
                throw null;
            }
            return masked.snapshot();
            default:
            Preferences sig = AppSession.prefs;
            if (sig == null) {
                C3.j.r("prefs");
                throw null;
            }
            return sig.snapshot();
        }
    }
}
