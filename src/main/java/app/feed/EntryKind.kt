package app.feed

/** The account's danmaku display settings (DanmakuWebViewInfo.setting). */
data class EntryKind(
    val allowScroll: Boolean,
    val allowTop: Boolean,
    val allowBottom: Boolean,
    val allowColor: Boolean,
    val allowSpecial: Boolean,
    val aiShieldEnabled: Boolean,
    val aiShieldLevel: Int,
)
