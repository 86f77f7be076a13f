package com.cleversolutions.basement

/**
 * Holds at most one node per value, compared with ==, because add removes an equal node before
 * prepending.
 */
open class NodeList<T> {

    var head: Node<T>? = null
        private set

    /**
     * Prepend the value to list.
     * Use `head` variable to retrieve first Node<T>
     */
    fun add(value: T) {
        // Re-adding an existing value moves it to the front instead of duplicating it.
        remove(value)
        head = Node(value, head)
    }

    /**
     * Clear all references of elements
     */
    fun clear() {
        head = null
    }

    /**
     * Remove the first element equal to the value if it exists in list
     */
    fun remove(value: T) {
        var node = head
        var prev: Node<T>? = null
        while (node != null) {
            // Only the first match is unlinked; the loop returns right after.
            if (node.value == value) {
                if (prev == null)
                    head = node.next
                else prev.next = node.next
                return
            }
            prev = node
            node = node.next
        }
    }

    /**
     * Calls the action for each value from the head; the next node is read first, so an action
     * may remove its own value.
     */
    inline fun forEachFast(action: (T) -> Unit) {
        var node = head
        while (node != null) {
            val next = node.next
            action(node.value)
            node = next
        }
    }

    /**
     * Element of list
     */
    class Node<T>(val value: T, var next: Node<T>?)
}
