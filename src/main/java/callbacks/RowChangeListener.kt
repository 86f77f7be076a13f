/*
 * Single callback reporting the position of a row that changed.
 */
package callbacks

interface RowChangeListener {
    fun onRowChanged(position: Int)
}
