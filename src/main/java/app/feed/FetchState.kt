package app.feed

/** Outcome of a lookup that may legitimately find nothing. */
enum class FetchState { OK, EMPTY, ERROR }
