/*
 * Single no-argument callback for reporting that something was dismissed.
 */
package callbacks

interface DismissListener {
    fun onDismissed()
}
