/*
 * Returns the larger of two values; a tie returns the first.
 */
package comparison

open class MaxComparisons : Comparisons() {
    companion object {
        @JvmStatic
        fun <T : Comparable<T>> max(a: T, b: T): T {
            return if (a.compareTo(b) < 0) b else a
        }
    }
}
