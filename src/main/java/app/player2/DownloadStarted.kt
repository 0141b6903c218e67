package app.player2

/** The library download is connecting (no byte yet). */
object DownloadStarted : SearchCollector() {
    override fun toString(): String = "Connecting"
}
