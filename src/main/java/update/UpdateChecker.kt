package update

import app.feed.ApiClient

/**
 * The update check of settings' "检查更新": the newest version that the update server offers
 * (stand-in: stubs/java/stubserver/SettingsRoutes, at the API base address).
 */
object UpdateChecker {
    const val PATH = "/app/update/latest"

    suspend fun fetchLatestVersion(): String = ApiClient.data(PATH).getString("version").trim()

    /** Whether [latest] is after [current], comparing their dotted numbers ("0.1.22-kitkat" is 0.1.22). */
    fun isNewer(latest: String, current: String): Boolean {
        val a = numbers(latest)
        val b = numbers(current)
        for (i in 0 until maxOf(a.size, b.size)) {
            val x = a.getOrElse(i) { 0 }
            val y = b.getOrElse(i) { 0 }
            if (x != y) return x > y
        }
        return false
    }

    private fun numbers(version: String): List<Int> =
        version.trim().removePrefix("v").substringBefore('-').split('.').map { it.takeWhile(Char::isDigit).toIntOrNull() ?: 0 }
}
