package app.player2;

import app.compat.CompatDelegate;
import app.core.AppServices;
import app.playback.settings.Preferences;

import java.util.concurrent.TimeUnit;

public final class ProviderFactory extends C3.Lambda implements B3.Function0 {
    public static final ProviderFactory NETWORK_SETTING = new ProviderFactory(0);
    public static final ProviderFactory HTTP_CLIENT = new ProviderFactory(1);
    public final int kind;

    public ProviderFactory(int kind) {
        super(0);
        this.kind = kind;
    }

    /**
     * Each call builds a new value. A caller that wants one shared HTTP client must keep the
     * result itself.
     */
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Preferences prefs = AppServices.prefs;
                if (prefs != null) {
                    return prefs.networkSetting();
                }
                // Reached when AppServices.prefs has not been set yet. The throw null that follows
                // ends the call with an exception either way.
                C3.Intrinsics.r("prefs");
                throw null;
            default:
                T3.x_2 builder = new T3.x_2();
                builder.i = T3.o_2.j_2;
                // The NETWORK_SETTING supplier is passed in, not a setting value.
                builder.r = new CompatDelegate(NETWORK_SETTING, 14);
                TimeUnit timeUnit = TimeUnit.SECONDS;
                // Timeouts are 12 seconds for the first and 120 seconds for the other two.
                builder.w = U3.c_2.d(12L, timeUnit);
                builder.x = U3.c_2.d(120L, timeUnit);
                builder.y = U3.c_2.d(120L, timeUnit);
                return new T3.y_2(builder);
        }
    }
}
