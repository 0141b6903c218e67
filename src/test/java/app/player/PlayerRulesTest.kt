/*
 * Checks pure player rules without a device: PlaybackHelper.buildSourceInfo turning a season's
 * main and extra episodes into a playlist with titles, index labels and a cache key,
 * CodecFallback.copyKeeping turning off one kind of track at a time, and PlaylistTokens keeping
 * the token it has just issued when its cache is full.
 */
package app.player

import app.model.Episode
import app.model.EpisodeSection
import app.model.PlaylistSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rules the player's playlist and codec fallback rest on. */
class PlayerRulesTest {
    /**
     * Builds an episode from its epId and cid; the other id fields are derived from epId, and the
     * duration is fixed at 120.
     */
    private fun ep(epId: Long, cid: Long, title: String, longTitle: String) =
        Episode(epId, 900L + epId, cid, "BV1ep$epId", title, longTitle, "", "", 120L)

    @Test
    fun seasonPlaylistLabelsEpisodesAndPicksTheExtrasOnlyForTheirEpisode() {
        // Episode 3 has cid 0, which is why it is missing from the playlist.
        val main = listOf(ep(1, 11, "1", ""), ep(2, 12, "2", "Second"), ep(3, 0, "3", ""))
        val extras = listOf(ep(7, 17, "SP", "Part 2.0"))
        val source = PlaylistSource(55L, main, listOf(EpisodeSection("extras", extras)))

        val info = PlaybackHelper.buildSourceInfo(source, 2L, null, null, null)!!
        assertEquals("Bangumi:55:main", info.cacheSeasonId)
        // the episode without a cid is left out; the index follows the requested epId
        assertEquals(2, info.playlist.items.size)
        // epId 2 is the second of the two kept episodes, so its index is 1.
        assertEquals(1, info.index)
        // A bare number title with no long title gets the numbered label, while a long title, when
        // present, is used as it is.
        assertEquals(listOf("第1话", "Second"), info.playlist.items.map { it.title })
        assertEquals(listOf("1", "2"), info.playlist.cards.map { it.indexLabel })

        // epId 7 appears only in the extras section, so the playlist is built from that section
        // alone and the key ends in extra.
        val extra = PlaybackHelper.buildSourceInfo(source, 7L, null, null, null)!!
        assertEquals("Bangumi:55:extra", extra.cacheSeasonId)
        assertEquals("Part 2.0", extra.playlist.items.single().title)
        assertNull(extra.playlist.cards.single().indexLabel)
        // A source whose season id is 0 gives no info at all.
        assertNull(PlaybackHelper.buildSourceInfo(PlaylistSource(0L, main, emptyList()), 1L, null, null, null))
    }

    @Test
    fun codecFallbackDropsOnlyTheFailedTrackKind() {
        val all = CodecFallback(allowHdrDv = true, userAllowHevc = true, userAllowAv1 = true)
        // Code 3 turns off allowFlac alone; code 5 then turns off allowDolbyAudio while the
        // earlier change stays; code 6 turns off allowDolbyVision.
        val noFlac = CodecFallback.copyKeeping(all, 3)
        assertFalse(noFlac.allowFlac)
        assertTrue(noFlac.allowDolbyAudio && noFlac.allowDolbyVision)
        val noDolbyAudio = CodecFallback.copyKeeping(noFlac, 5)
        assertFalse(noDolbyAudio.allowDolbyAudio || noDolbyAudio.allowFlac)
        assertTrue(noDolbyAudio.allowDolbyVision)
        assertFalse(CodecFallback.copyKeeping(all, 6).allowDolbyVision)
    }

    /**
     * Each of the 100 rounds adds a new list, so the cache fills up early and the check runs many
     * times while it is full.
     */
    @Test
    fun theListJustHandedOverKeepsItsTokenWhenTheCacheIsFull() {
        // Past eight lists the cache drops an older one, never the one whose token is returned.
        repeat(100) { assertTrue(PlaylistTokens.tokenCache.containsKey(PlaylistTokens.buildPlaylistToken(emptyList(), 0, null, null, null))) }
    }
}
