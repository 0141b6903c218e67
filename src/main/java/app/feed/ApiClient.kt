package app.feed

import app.net.api.AppSession
import app.net.api.ParseJsonFallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The HTTP side of the API objects: every request goes through AppSession's okhttp client (and so
 * its cookie jar) to Preferences.apiBaseUrl plus a path. Answers are JSON envelopes
 * {code, message|msg, data}; [check] turns a code other than 0 into a [BiliApiException] carrying
 * the server's message.
 */
internal object ApiClient {
    /** GET (or a form POST, which also carries the bili_jct cookie as csrf) to base + path, the body as text. */
    suspend fun text(path: String, params: Map<String, Any?> = emptyMap(), post: Boolean = false, base: String = AppSession.prefs.apiBaseUrl): Pair<Int, String> =
        withContext(Dispatchers.IO) {
            val url = (base.trimEnd('/') + path).toHttpUrl().newBuilder()
            val request = Request.Builder()
            if (post) {
                val form = FormBody.Builder()
                params.forEach { (k, v) -> if (v != null) form.add(k, v.toString()) }
                form.add("csrf", AppSession.cookies.getCookie("bili_jct").orEmpty())
                request.url(url.build()).post(form.build())
            } else {
                params.forEach { (k, v) -> if (v != null) url.addQueryParameter(k, v.toString()) }
                request.url(url.build())
            }
            AppSession.okHttp.newCall(request.build()).execute().use { resp -> resp.code to resp.body?.string().orEmpty() }
        }

    /** The whole envelope, code not checked. */
    suspend fun raw(path: String, params: Map<String, Any?> = emptyMap(), post: Boolean = false): JSONObject {
        val (status, body) = text(path, params, post)
        if (body.isBlank()) throw IOException("HTTP $status with an empty body: $path")
        @Suppress("UNCHECKED_CAST")
        return withContext(Dispatchers.Default, ParseJsonFallback(body, null) as suspend CoroutineScope.() -> JSONObject)
    }

    fun check(json: JSONObject): JSONObject {
        val code = json.optInt("code", 0)
        if (code != 0) throw BiliApiException(code, json.optString("message", json.optString("msg", "")))
        return json
    }

    /** The data object of an envelope, code checked. */
    fun dataOf(json: JSONObject): JSONObject = check(json).optJSONObject("data") ?: JSONObject()

    /** GET, checked, its data object. */
    suspend fun data(path: String, params: Map<String, Any?> = emptyMap()): JSONObject = dataOf(raw(path, params))

    /** GET, checked, its data array. */
    suspend fun array(path: String, params: Map<String, Any?> = emptyMap()): JSONArray =
        check(raw(path, params)).optJSONArray("data") ?: JSONArray()

    /** Form POST with csrf, checked, its data object. */
    suspend fun post(path: String, params: Map<String, Any?> = emptyMap()): JSONObject =
        check(raw(path, params, post = true)).optJSONObject("data") ?: JSONObject()

    /**
     * Runs one of app.feed's parser lambdas (SuspendLambda bodies that never suspend) at once:
     * invoke(scope, completion) creates a copy and runs its body.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> runParser(lambda: Any): T = (lambda as Function2<Any?, Any?, Any?>).invoke(null, null) as T

    /**
     * For the API methods written on their frames (the *Continuation classes beside them): runs
     * block with frame as its completion and gives its value, or COROUTINE_SUSPENDED, in which case
     * frame is resumed later and its invokeSuspend re-enters the method with the resume bit set.
     */
    fun <T> start(frame: Continuation<Any?>, block: suspend () -> T): Any? = block.startCoroutineUninterceptedOrReturn(frame)

    /** The value a frame was resumed with; a failure is thrown. */
    fun resumed(result: Any?): Any? {
        C3.j.q(result)
        return result
    }

    fun ids(list: List<Long>): String = list.joinToString(",")

    /** The logged-in user's id, from the DedeUserID cookie. */
    fun userId(): Long = AppSession.cookies.getCookie("DedeUserID")?.toLongOrNull() ?: 0L

    fun JSONArray.objects(): List<JSONObject> = (0 until length()).mapNotNull { optJSONObject(it) }
}
