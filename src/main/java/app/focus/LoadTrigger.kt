package app.focus

/**
 * When an InfiniteScrollHelper asks for the next page: once the last laid-out item is within
 * [thresholdItems] of the end, and only while [condition] holds (the owner's view exists and it is
 * resumed). With [tagged], an item from which Down already asked for more does not ask again until
 * it is bound anew.
 */
class LoadTrigger(
    @JvmField val thresholdItems: Int,
    @JvmField val condition: () -> Boolean,
    @JvmField val tagged: Boolean,
)
