/*
 * Delegates to VideoRepository.prefetch for bvid and cid and returns its result.
 */
package app.player

import app.feed.VideoRepository

private suspend fun PrefetchJob(bvid: String, cid: Long): Any? = VideoRepository.prefetch(bvid, cid)
