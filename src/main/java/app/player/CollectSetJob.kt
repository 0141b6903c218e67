/*
 * Passes item, the set and action unchanged to collectSet and returns its result.
 */
package app.player

private suspend fun CollectSetJob(item: Any?, items: Set<*>, action: suspend (Any?) -> Any?): Any? = collectSet(item, items, action)
