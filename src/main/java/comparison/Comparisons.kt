package comparison

import java.util.Comparator

open class Comparisons {
    companion object {
        @JvmStatic
        fun <T : Comparable<T>> compareNullsFirst(n1: T?, n2: T?): Int {
            // Handle case where both elements are the same instance
            if (n1 === n2) {
                return 0
            }

            // Handle case with objects not being identical
            if (n1 == null) {
                return -1
            } else if (n2 == null) {
                return 1
            }

            return n1.compareTo(n2)
        }

        @JvmStatic
        fun <T : Comparable<T>> naturalOrder(): Comparator<T> {
            // The single shared instance is cast to the caller's element type.
            return NaturalOrder as Comparator<T>
        }
    }
}
