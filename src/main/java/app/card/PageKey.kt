package app.card

/** Where a video grid page starts: the page number, and the item position the recommend feed uses. */
data class PageKey(
    @JvmField val page: Int,
    @JvmField val cursor: Int,
)
