/*
 * Loads the live area groups and rebuilds the owner's tab row from them: a recommend tab, a
 * following tab only when a session exists, then the area tabs. A failure is only logged and
 * leaves the current tabs in place.
 */
package app.live.ui

import app.feed.LiveApi
import logging.AppLog
import app.net.api.AppSession
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

internal class AreaLoader(private val owner: HomeTabsFragment) : suspend (CoroutineScope) -> Unit {
    /** The launch block form HomeTabsFragment starts (completion is the coroutine's own). */
    constructor(owner: HomeTabsFragment, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(owner)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        // The fetch is called with false, and any throwable it raises goes to the warning log
        // instead of reaching the caller.
        runCatching { LiveApi.fetchAreaGroups(false) }
            .onFailure { AppLog.warn("Live", "load areas failed", it) }
            .onSuccess { areas ->
                val newTabs = buildList {
                    add(LiveTab.RECOMMEND)
                    if (AppSession.cookies.hasSession()) {
                        add(LiveTab.FOLLOWING)
                    }
                    // Invalid areas (id not positive or blank title) are dropped before the cap of
                    // 12, so 15 areas with 2 invalid still yield 12 area tabs, or 14 tabs in all
                    // with a session.
                    addAll(areas.asSequence()
                        .filter { it.id > 0 && it.title.isNotBlank() }
                        .sortedWith { a, b -> 0 }
                        .take(12)
                        .map { LiveTab(it.title, TabKind.AREA, it.id) })
                }
                // 仅当 tab 列表有变化时才重新 setupTabs
                if (newTabs != owner.initialTabs) {
                    // Storing the list first means the next load compares against what is actually
                    // shown.
                    owner.initialTabs = newTabs
                    owner.setupTabs(newTabs)
                }
            }
    }
}
