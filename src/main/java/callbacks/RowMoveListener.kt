/*
 * Callback for a moved row; only its starting position is passed.
 */
package callbacks

interface RowMoveListener {
    fun onRowMoved(positionStart: Int)
}
