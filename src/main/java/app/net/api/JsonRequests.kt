@file:JvmName("JsonRequests")

package app.net.api

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Response
import org.json.JSONObject

/**
 * The common end of [AppSession]'s requests: runs [request] and reads the body text (a missing body
 * reads as "") on the IO pool, then parses it as JSON on the default pool.
 */
@Suppress("UNCHECKED_CAST")
suspend fun readJson(request: Call): JSONObject {
    val response: Response = withContext(Dispatchers.IO) { request.execute() }
    val text = withContext(Dispatchers.IO, ReadTextOrEmpty(response, null) as suspend CoroutineScope.() -> String)
    return withContext(Dispatchers.Default, ParseJsonAction(text, null) as suspend CoroutineScope.() -> JSONObject)
}
