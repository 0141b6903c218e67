/*
 * Applies a parsed backup to the app's stored settings as a Kotlin suspend lambda. invoke builds a
 * fresh copy bound to the given continuation, runs its body directly and returns Unit. The body
 * requires AppSession's prefs and cookies to be initialized and imports the backup's plain
 * settings into SharedPreferences. Only when the backup includes credentials does it also import
 * the credential settings and replace the stored cookies.
 */
package app.settings;

import android.content.SharedPreferences;

import java.util.concurrent.ConcurrentHashMap;

import app.auth.AuthCookies;
import app.net.api.AppSession;
import app.playback.settings.ConfigMerger;
import app.playback.settings.ParsedBackup;
import app.playback.settings.Preferences;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class ParsedConfigApplier extends SuspendLambda implements Function1<Object, Object> {
    public final ParsedBackup parsed;

    public ParsedConfigApplier(ParsedBackup parsedBackup, Continuation continuation) {
        super(1, continuation);
        this.parsed = parsedBackup;
    }

    @Override
    public final Object invoke(Object obj) {
        // The only argument is the continuation. The copy runs immediately on the calling thread,
        // so any exception from the body reaches the caller.
        Continuation continuation = (Continuation) obj;
        Unit unit = Unit.INSTANCE;
        ParsedConfigApplier parsedConfigApplier = new ParsedConfigApplier(this.parsed, continuation);
        parsedConfigApplier.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the incoming result is a failure, before any state is touched.
        kotlin.ResultKt.throwOnFailure(obj);
        Preferences preferences = AppSession.prefs;
        if (preferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        // Both session objects are checked before the first write. A missing cookie store
        // therefore stops the import with an UninitializedPropertyAccessException and leaves the
        // preferences unchanged.
        AuthCookies authCookies = AppSession.cookies;
        if (authCookies == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cookies");
            throw null;
        }
        ParsedBackup parsedBackup = this.parsed;
        Intrinsics.checkNotNullParameter(parsedBackup, "parsed");
        JSONObject jSONObject = parsedBackup.configPrefsJson;
        Intrinsics.checkNotNullParameter(jSONObject, "root");
        SharedPreferences sharedPreferences = preferences.sharedPreferences;
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "prefs");
        // Plain settings are imported without the credential keys
        ConfigMerger.importJson(sharedPreferences, jSONObject, null, Preferences.CREDENTIAL_KEYS, 4);
        if (parsedBackup.includesCredentials) {
            JSONObject jSONObject2 = parsedBackup.credentialPrefsJson;
            Intrinsics.checkNotNullParameter(jSONObject2, "root");
            // This second pass is limited to the credential keys, mirroring the first pass's
            // exclusion of them.
            ConfigMerger.importJson(sharedPreferences, jSONObject2, Preferences.CREDENTIAL_KEYS, null, 8);
            JSONObject jSONObject3 = parsedBackup.cookiesJson;
            Intrinsics.checkNotNullParameter(jSONObject3, "root");
            ConcurrentHashMap cookies = AuthCookies.fromJson(jSONObject3);
            ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) authCookies.store;
            // Clearing before putAll makes the backup's cookies replace the store rather than
            // merge into it, so any cookie absent from the backup is dropped. The result is then
            // saved.
            concurrentHashMap.clear();
            concurrentHashMap.putAll(cookies);
            authCookies.save(true);
        }
        return Unit.INSTANCE;
    }
}
