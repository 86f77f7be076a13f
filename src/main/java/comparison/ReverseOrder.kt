/*
 * A singleton comparator that swaps the arguments to compareTo, sorting descending; reversed()
 * returns NaturalOrder.
 */
package comparison

import java.util.Comparator

object ReverseOrder : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
        return b.compareTo(a)
    }

    override fun reversed(): Comparator<Comparable<Any>> {
        return NaturalOrder
    }
}
