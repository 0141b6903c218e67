/*
 * Runs paged loads against a shared PageState that holds the next key, a loading flag, an end flag
 * and a generation, all changed under one lock. load claims the state, runs fetch without the
 * lock, then stores the transformed page only if the generation has not changed. invalidate resets
 * to the initial key and raises the generation, so a load still in flight is dropped. markLoading
 * and complete let a caller run a load itself.
 */
package app.loader

import kotlin.jvm.internal.Ref.LongRef
import kotlin.jvm.internal.Ref.ObjectRef

class ResourceLoader<K, V>(private val initialKey: K) {
  private val lock = Any()
  @Volatile @JvmField var state = PageState(initialKey, false, false, 0L)

  suspend fun load(
    force: Boolean,
    fetch: suspend (K) -> Any?,
    transform: (K, Any?) -> PagedResult<V>
  ): LoadOutcome<V> {
    // These refs carry the generation and key out of the synchronized block for use after it.
    val task = LongRef()
    val cursor = ObjectRef<K>()
    synchronized(lock) {
      val current = state
      if (current.endReached) return Skipped(force, SkipReason.EndReached)
      if (current.loading) return Skipped(force, SkipReason.AlreadyLoading)
      task.element = current.generation
      cursor.element = current.nextKey
      // The fetch runs unlocked; loading makes concurrent calls return AlreadyLoading meanwhile.
      state = current.copy(loading = true)
    }
    return try {
      val response = fetch(cursor.element)
      // A null response clears loading but keeps the same key, so the next call fetches that key
      // again.
      if (response == null) {
        synchronized(lock) {
          val current = state
          if (current.generation == task.element) state = current.copy(loading = false)
        }
        SettingsEntry(force)
      } else {
        val result = transform(cursor.element, response)
        synchronized(lock) {
          val current = state
          // An invalidate() during the fetch started a new generation; drop this result.
          if (current.generation != task.element) return Superseded(force)
          @Suppress("UNCHECKED_CAST")
          state = current.copy(
            nextKey = result.nextCursor as K,
            loading = false,
            endReached = result.reachedEnd
          )
        }
        LoadResult(result.value, force)
      }
    } catch (t: Throwable) {
      // On failure, loading is cleared only if no invalidate happened, and the exception is
      // rethrown to the caller.
      synchronized(lock) {
        val current = state
        if (current.generation == task.element) state = current.copy(loading = false)
      }
      throw t
    }
  }

  fun invalidate() {
    synchronized(lock) {
      // For example, generation 3 becomes 4, so a load that started at 3 returns Superseded.
      state = PageState(initialKey, false, false, 1L + state.generation)
    }
  }

  /** Marks a load that the caller runs itself, unless an invalidate made [generation] stale. */
  fun markLoading(generation: Long) {
    synchronized(lock) {
      if (state.generation == generation) state = state.copy(loading = true)
    }
  }

  /** Ends a load marked by [markLoading]. */
  fun complete(nextKey: K, endReached: Boolean) {
    synchronized(lock) {
      state = state.copy(nextKey = nextKey, loading = false, endReached = endReached)
    }
  }
}
