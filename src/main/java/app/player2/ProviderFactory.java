/*
 * Two shared zero-argument providers, chosen by kind. NETWORK_SETTING returns the current network
 * setting from AppSession.prefs and fails if prefs is unset. HTTP_CLIENT builds a new OkHttpClient
 * on every call, with cookies turned off, DNS routed through a CompatDelegate built from
 * NETWORK_SETTING, a 12-second connect timeout and 120-second read and write timeouts.
 */
package app.player2;

import app.compat.CompatDelegate;
import app.net.api.AppSession;
import app.playback.settings.Preferences;

import java.util.concurrent.TimeUnit;

public final class ProviderFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final ProviderFactory NETWORK_SETTING = new ProviderFactory(0);
    public static final ProviderFactory HTTP_CLIENT = new ProviderFactory(1);
    /**
     * 0 selects the network setting, and any other value selects client building.
     */
    public final int kind;

    public ProviderFactory(int kind) {
        super(0);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Preferences prefs = AppSession.prefs;
                if (prefs != null) {
                    return prefs.networkSetting();
                }
                // Reached when AppSession.prefs has not been set yet. The throw null that follows
                // ends the call with an exception either way.
                C3.Intrinsics.r("prefs");
                throw null;
            // Callers that want one shared client must keep the result themselves.
            default:
                okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
                builder.cookieJar(okhttp3.CookieJar.NO_COOKIES);
                // The NETWORK_SETTING provider itself, not its current value, is handed to
                // CompatDelegate.
                builder.dns(new CompatDelegate(NETWORK_SETTING, 14));
                TimeUnit timeUnit = TimeUnit.SECONDS;
                builder.connectTimeout(12L, timeUnit);
                builder.readTimeout(120L, timeUnit);
                builder.writeTimeout(120L, timeUnit);
                return new okhttp3.OkHttpClient(builder);
        }
    }
}
