package util

import android.content.Context
import android.os.Build
import app.auth.AuthCookies
import app.net.api.AppSession
import app.playback.settings.Preferences
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/** Start-up steps of the Application: the session, the device's ABI, the HTTP clients. */
object MathUtils {
    /** Opens the settings and the cookie store of [AppSession]. */
    @JvmStatic
    fun setup(context: Context) {
        AppSession.prefs = Preferences(context)
        AppSession.cookies = AuthCookies(context)
    }

    /** The device's preferred ABI. */
    @JvmStatic
    fun abi(): String = Build.SUPPORTED_ABIS.firstOrNull() ?: "unknown"

    /**
     * Builds the API client (the cookie store as its CookieJar, the "ua" setting as User-Agent when
     * a request sets none) and the media client (no cookies, long timeouts). Both resolve IPv4
     * addresses only while the "ipv4_only" setting is on.
     */
    @JvmStatic
    fun initNetwork(context: Context) {
        val prefs = AppSession.prefs
        // IPv4 only while the "ipv4_only" setting is on (ProviderFactory.NETWORK_SETTING)
        val dns = app.compat.CompatDelegate(app.player2.ProviderFactory.NETWORK_SETTING, 14)
        val userAgent = Interceptor { chain ->
            val request = chain.request()
            chain.proceed(
                if (request.header("User-Agent") != null) request
                else request.newBuilder().header("User-Agent", prefs.getUserAgent()).build()
            )
        }
        AppSession.okHttp = OkHttpClient.Builder()
            .cookieJar(AppSession.cookies)
            .dns(dns)
            .connectTimeout(12, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(userAgent)
            .build()
        // the media client: ProviderFactory.HTTP_CLIENT (no cookies, that DNS, long timeouts) with the same User-Agent
        AppSession.cdnOkHttp = (app.player2.ProviderFactory.HTTP_CLIENT.invoke() as OkHttpClient).newBuilder().addInterceptor(userAgent).build()
    }
}
