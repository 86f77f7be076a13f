/*
 * Single no-argument callback for reporting that some work has finished.
 */
package callbacks

interface FinishListener {
    fun onFinished()
}
