/*
 * Callback for a key/value change; both key and value may be null.
 */
package callbacks

interface ValueListener {
    fun onValueChanged(key: String?, value: String?)
}
