package comparison

import java.util.Comparator

object ReverseOrder : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
        // The arguments are swapped, so larger elements sort first.
        val result = b.compareTo(a)

        return result
    }

    override fun reversed(): Comparator<Comparable<Any>> {
        return NaturalOrder
    }
}
