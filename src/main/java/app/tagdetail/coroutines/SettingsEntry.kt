package app.tagdetail.coroutines

/** Where a tag page's videos come from: the tag's own list, or (its fallback) the region's newest videos. */
enum class SettingsEntry {
    DYNAMIC_TAG,
    NEW_DYNAMIC,
}
