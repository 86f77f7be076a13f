/*
 * Keeps a singleton flag, false at start, that markInitialized sets to true.
 */
package library.state

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object LibraryState {

    private val TAG = LibraryState::class.java.canonicalName

    private var initialized: Boolean = false

    @JvmStatic
    fun markInitialized() {
        initialized = true
    }
}
