/*
 * Shared zero-argument function that returns a snapshot of the app's preferences from
 * AppSession.prefs.
 */
package pgc.recommend;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import app.net.api.AppSession;
import app.playback.settings.Preferences;

public final class PrefsProvider extends Lambda implements Function0 {
    public static final PrefsProvider INSTANCE = new PrefsProvider();

    public PrefsProvider() {
        super(0);
    }

    @Override // B3.Function0
    public final Object invoke() {
        Preferences prefs = AppSession.prefs;
        if (prefs != null) {
            return prefs.snapshot();
        }
        // Fails with UninitializedPropertyAccessException when prefs is not yet set, so the throw
        // after it is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("prefs");
        throw null;
    }
}
