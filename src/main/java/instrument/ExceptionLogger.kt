/*
 * Writes a shielded throwable and its stack trace to the Android error log.
 */
package instrument

import android.util.Log

object ExceptionLogger {
    private const val TAG = "ExceptionLogger"

    @JvmStatic
    fun log(t: Throwable?) {
        Log.e(TAG, "Shielded a crash", t)
    }
}
