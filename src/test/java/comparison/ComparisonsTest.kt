/*
 * Pins down the ordering helpers. compareNullsFirst puts null below any value and otherwise
 * compares naturally. NaturalOrder and ReverseOrder are singletons that reverse into each other.
 * MaxComparisons.max returns its first argument on a tie.
 */
package comparison

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class ComparisonsTest {
    @Test
    fun nullsComeFirstAndTheRestCompareNaturally() {
        assertEquals(0, Comparisons.compareNullsFirst<String>(null, null))
        assertTrue(Comparisons.compareNullsFirst(null, "a") < 0)
        assertTrue(Comparisons.compareNullsFirst("a", null) > 0)
        assertTrue(Comparisons.compareNullsFirst("a", "b") < 0)
        // The sort shows that null sorts first among integers as well.
        assertEquals(listOf(null, 1, 2, 3), listOf(3, null, 1, 2).sortedWith { a, b -> Comparisons.compareNullsFirst(a, b) })
    }

    @Test
    fun naturalAndReverseOrderGiveEachOther() {
        val natural = Comparisons.naturalOrder<String>()
        assertSame(NaturalOrder, natural)
        assertSame(ReverseOrder, NaturalOrder.reversed())
        assertSame(NaturalOrder, ReverseOrder.reversed())
        assertEquals(listOf("a", "b", "c"), listOf("b", "c", "a").sortedWith(natural))
        @Suppress("UNCHECKED_CAST")
        val reverse = ReverseOrder as Comparator<String>
        assertEquals(listOf("c", "b", "a"), listOf("b", "c", "a").sortedWith(reverse))
    }

    @Test
    fun maxReturnsTheLargerAndAOnATie() {
        assertEquals(5, MaxComparisons.max(3, 5))
        assertEquals(5, MaxComparisons.max(5, 3))
        // Two equal but distinct strings let assertSame tell which argument max returned.
        val a = String(charArrayOf('x'))
        val b = String(charArrayOf('x'))
        assertSame(a, MaxComparisons.max(a, b))
    }
}
