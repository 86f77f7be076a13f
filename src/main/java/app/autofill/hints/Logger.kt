package app.autofill.hints

import android.util.Log
import app.settings.AppConstants

/**
 * The app's log facade. Debug output is switched on per device with
 * `setprop log.tag.TempMail DEBUG`; errors, warnings and info always go to the log.
 */
object Logger {

    fun isEnabled(): Boolean = Log.isLoggable(AppConstants.APP_NAME, Log.DEBUG)

    fun log(tag: String?, msg: String?) = debug(tag, msg)

    fun d(tag: String?, msg: String?) = debug(tag, msg)

    fun debug(tag: String?, msg: String?) {
        if (isEnabled()) Log.d(tag, msg.toString())
    }

    fun info(tag: String?, msg: String?) {
        Log.i(tag, msg.toString())
    }

    fun warn(tag: String?, msg: String?) {
        Log.w(tag, msg.toString())
    }

    fun error(tag: String?, msg: Any?) {
        Log.e(tag, msg.toString())
    }
}
