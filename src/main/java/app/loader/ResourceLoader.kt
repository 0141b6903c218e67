package app.loader

import kotlin.jvm.internal.Ref.LongRef
import kotlin.jvm.internal.Ref.ObjectRef

internal class ResourceLoader(private val key: Any?) {
  private val lock = Any()
  @Volatile private var state = PageState(key, false, false, 0L)

  suspend fun load(
    force: Boolean,
    fetch: suspend (Any?) -> Any?,
    transform: (Any?, Any?) -> PagedResult<Any>
  ): Any? {
    val task = LongRef()
    val cursor = ObjectRef<Any?>()
    synchronized(lock) {
      val current = state
      if (current.reachedEnd) return Skipped(force, SkipReason.EndReached)
      if (current.isLoading) return Skipped(force, SkipReason.AlreadyLoading)
      task.element = current.generation
      cursor.element = current.nextCursor
      // The fetch runs unlocked; isLoading makes concurrent calls return AlreadyLoading meanwhile.
      state = current.copy(isLoading = true)
    }
    return try {
      val response = fetch(cursor.element)
      // A null response keeps the cursor, so the next load retries it.
      if (response == null) {
        synchronized(lock) {
          val current = state
          // Only the owning generation clears the flag; after invalidate() a newer load may hold
          // it.
          if (current.generation == task.element) state = current.copy(isLoading = false)
        }
        SettingsEntry(force)
      } else {
        val result = transform(cursor.element, response)
        synchronized(lock) {
          val current = state
          // An invalidate() during the fetch started a new generation; drop this result.
          if (current.generation != task.element) return Superseded(force)
          state = current.copy(
            nextCursor = result.nextCursor,
            isLoading = false,
            reachedEnd = result.reachedEnd
          )
        }
        LoadResult(result.value, force)
      }
    } catch (t: Throwable) {
      synchronized(lock) {
        val current = state
        if (current.generation == task.element) state = current.copy(isLoading = false)
      }
      throw t
    }
  }

  fun invalidate() {
    synchronized(lock) {
      // A new generation makes in-flight loads drop their results and allows an immediate new
      // load.
      state = PageState(key, false, false, 1L + state.generation)
    }
  }
}
