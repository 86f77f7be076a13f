/*
 * Single callback reporting the list position of a clicked item.
 */
package callbacks

interface ItemClickListener {
    fun onItemClicked(position: Int)
}
