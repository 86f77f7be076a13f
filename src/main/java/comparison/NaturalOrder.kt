package comparison

import java.util.Comparator

object NaturalOrder : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
        val result = a.compareTo(b)

        return result
    }

    /**
     * Returns the shared reverse instance instead of wrapping this comparator.
     */
    override fun reversed(): Comparator<Comparable<Any>> {
        return ReverseOrder
    }
}
