package app.auth

import android.content.Context
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/**
 * The one cookie store: the API client's CookieJar, kept per cookie domain and persisted as JSON in
 * the SharedPreferences file "blbl_cookies", so a new instance sees the same login.
 */
class AuthCookies(context: Context) : CookieJar {
    private val file = context.applicationContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    /** Cookies by domain. The lists are replaced, never changed in place. */
    @JvmField val store: ConcurrentHashMap<String, List<Cookie>> =
        file.getString(KEY_COOKIES, null)?.let { runCatching { fromJson(JSONObject(it)) }.getOrNull() } ?: ConcurrentHashMap()

    /** Writes the store; [now] commits before returning (an import restarts the app right after). */
    fun save(now: Boolean) {
        val editor = file.edit().putString(KEY_COOKIES, toJson().toString())
        if (now) editor.commit() else editor.apply()
    }

    /** The value of the first unexpired cookie called [name], or null. */
    fun getCookie(name: String): String? {
        val now = System.currentTimeMillis()
        return store.values.asSequence().flatten().firstOrNull { it.name == name && it.expiresAt > now }?.value
    }

    fun hasSession(): Boolean = !getCookie(SESSION_COOKIE).isNullOrBlank()

    /** Drops the cookies called [names] from every domain and saves. */
    fun remove(names: Set<String>) {
        for ((domain, list) in store) store[domain] = list.filter { it.name !in names }
        save(true)
    }

    fun clear() {
        store.clear()
        save(true)
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        if (cookies.isEmpty()) return
        val now = System.currentTimeMillis()
        for (cookie in cookies) {
            store.compute(cookie.domain) { _, old ->
                val copy = (old ?: emptyList()).filterNot {
                    it.name == cookie.name && it.domain == cookie.domain && it.path == cookie.path
                }.toMutableList()
                // A cookie sent already expired is how a server deletes it.
                if (cookie.expiresAt > now) copy.add(cookie)
                copy
            }
        }
        save(false)
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val now = System.currentTimeMillis()
        return store.values.flatten().filter { it.expiresAt > now && it.matches(url) }
    }

    fun toJson(): JSONObject {
        val root = JSONObject()
        for ((domain, list) in store) {
            val array = JSONArray()
            for (c in list) {
                array.put(
                    JSONObject().put("name", c.name).put("value", c.value).put("domain", c.domain)
                        .put("path", c.path).put("expiresAt", c.expiresAt).put("secure", c.secure)
                        .put("httpOnly", c.httpOnly).put("hostOnly", c.hostOnly)
                )
            }
            root.put(domain, array)
        }
        return root
    }

    companion object {
        const val FILE_NAME = "blbl_cookies"
        const val KEY_COOKIES = "cookies"
        const val SESSION_COOKIE = "SESSDATA"

        /** Reads what [toJson] writes; entries without a name or domain are skipped. */
        @JvmStatic
        fun fromJson(root: JSONObject): ConcurrentHashMap<String, List<Cookie>> {
            val result = ConcurrentHashMap<String, List<Cookie>>()
            for (domain in root.keys()) {
                val array = root.optJSONArray(domain) ?: continue
                val list = ArrayList<Cookie>()
                for (i in 0 until array.length()) {
                    val o = array.optJSONObject(i) ?: continue
                    val name = o.optString("name")
                    val cookieDomain = o.optString("domain", domain)
                    if (name.isEmpty() || cookieDomain.isEmpty()) continue
                    val builder = Cookie.Builder().name(name).value(o.optString("value")).path(o.optString("path", "/"))
                        .expiresAt(o.optLong("expiresAt", Long.MAX_VALUE))
                    if (o.optBoolean("hostOnly")) builder.hostOnlyDomain(cookieDomain) else builder.domain(cookieDomain)
                    if (o.optBoolean("secure")) builder.secure()
                    if (o.optBoolean("httpOnly")) builder.httpOnly()
                    list.add(builder.build())
                }
                result[domain] = list
            }
            return result
        }
    }
}
