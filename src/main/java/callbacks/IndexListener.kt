/*
 * Two callbacks passing an index: one when selected, one when changed.
 */
package callbacks

interface IndexListener {
    fun onIndexSelected(index: Int)
    fun onIndexChanged(index: Int)
}
