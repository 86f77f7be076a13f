/*
 * Callback pair reporting the position where a row was inserted or removed.
 */
package callbacks

interface RowListener {
    fun onRowInserted(position: Int)
    fun onRowRemoved(position: Int)
}
