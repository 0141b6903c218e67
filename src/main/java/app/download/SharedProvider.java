/*
 * The client instance hands the prefs instance to its builder through a CompatDelegate, which
 * links the two constants. Nothing is cached, so every invoke on the client instance builds a
 * separate client, and a caller that wants one shared client must keep it.
 */
package app.download;

import app.compat.CompatDelegate;
import app.net.api.AppSession;
import app.playback.settings.Preferences;
import kotlin.jvm.functions.Function0;
import http.ClientBuilder;
import http.HttpClient;
import httputil.TimeUtils;
import kotlin.jvm.internal.Lambda;

import java.util.concurrent.TimeUnit;

/**
 * Serves two values picked by _cls: 0 returns the IPv4-only network setting of AppSession.prefs, and any other value
 * builds a new HTTP client on every call.
 */
public final class SharedProvider extends Lambda implements Function0 {
   public static final SharedProvider INSTANCE_PREFS = new SharedProvider(0);
   public static final SharedProvider INSTANCE_CLIENT = new SharedProvider(1);
   public final int _cls;

   public SharedProvider(int kind) {
      super(0);
      this._cls = kind;
   }

   @Override
   public final Object invoke() {
      Object value;
      switch(this._cls) {
      case 0:
         Preferences prefs = AppSession.prefs;
         value = prefs.networkSetting();
         break;
      default:
         ClientBuilder builder = new ClientBuilder();
         // Passes the provider object itself rather than its current value, so the setting is read
         // whenever the delegate invokes it.
         builder.prefsDelegate = new CompatDelegate(INSTANCE_PREFS, 14);
         TimeUnit unit = TimeUnit.SECONDS;
         // Connect is given 12 seconds, and read and write are given 60 seconds each.
         builder.connectTimeout = TimeUtils.toMillis(12L, unit);
         builder.readTimeout = TimeUtils.toMillis(60L, unit);
         builder.writeTimeout = TimeUtils.toMillis(60L, unit);
         value = new HttpClient(builder);
      }

      return value;
   }
}
