package app.card

import blbl.cat3399.core.model.VideoCard
import org.junit.Assert.assertEquals
import org.junit.Test

/** Lists drop repeated cards by their stable key, across pages and within one. */
class CardFilterTest {
    private fun card(bvid: String, epId: Long? = null) =
        VideoCard(bvid, null, null, epId, null, "t", "", 0, "", null, null, null, null, null, null, false, null, null, null, null, false, null)

    @Test
    fun repeatedCardsAreDroppedByStableKey() {
        val seen = HashSet<Any>()
        val first = CardFilter.filterDistinctCards(listOf(card("BV1"), card("BV2"), card("BV1")), seen)
        assertEquals(listOf("BV1", "BV2"), first.map { it.bvid })
        first.forEach { seen.add(it.stableKey()) }

        // Episode cards without a bvid are told apart by their episode id.
        val next = CardFilter.filterDistinctCards(listOf(card("BV2"), card("", 7), card("", 8), card("BV3")), seen)
        assertEquals(listOf(7L, 8L, null), next.map { it.epId })
    }
}
