/*
 * Single callback reporting the position of a row that was deleted.
 */
package callbacks

interface RowDeleteListener {
    fun onRowDeleted(position: Int)
}
