package app.notes

import logging.AppLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches a note's items on the IO dispatcher and caches them, caching an empty list if the fetch
 * fails.
 */
internal suspend fun CoroutineScope.noteImageLoad(cvid: Long) {
  val items = runCatching {
    withContext(Dispatchers.IO) { NoteRepo.fetch(cvid) }
  }.getOrElse {
    AppLog.error("NoteImageRepo", "load failed cvid=$cvid", it)
    emptyList()
  }
  synchronized(NoteRepo.lock) { NoteRepo.cache.put(cvid, items) }
  val waiters = synchronized(NoteRepo.lock) {
    val w = NoteRepo.pending.remove(cvid).orEmpty().toList()
    NoteRepo.waiters.remove(cvid)
    w
  }
  // The lock is released first, and runCatching keeps a throwing callback from stopping the rest.
  waiters.forEach { runCatching { it(items) } }
}
