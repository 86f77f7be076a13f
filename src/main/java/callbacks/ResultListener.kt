/*
 * Untyped callback; receivers must cast the nullable result themselves.
 */
package callbacks

interface ResultListener {
    fun onResult(result: Any?)
}
