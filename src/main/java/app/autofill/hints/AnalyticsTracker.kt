/*
 * Reports app failures and new-mail counts to Firebase Analytics. Each entry point builds one
 * event with a single string parameter and hands it to logEvent; for example, a 404 response
 * becomes http_error with code "404".
 */
package app.autofill.hints

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import retrofit2.HttpException
import java.io.IOException

object AnalyticsTracker {

    fun trackHttpError(context: Context, e: HttpException) {
        logEvent(FirebaseAnalytics.getInstance(context), "http_error", "code", e.code().toString())
    }

    fun trackNetworkError(context: Context, e: IOException) {
        logEvent(FirebaseAnalytics.getInstance(context), "network_error", "type", e.javaClass.simpleName)
    }

    fun logNewEmails(context: Context, analytics: FirebaseAnalytics, count: Int) {
        logEvent(analytics, "new_emails", "count", count.toString())
    }

    /**
     * Puts the one parameter into a fresh Bundle, so each event carries only that key; a null
     * value is stored as is.
     */
    fun logEvent(analytics: FirebaseAnalytics, event: String, param: String, value: String?) {
        val params = Bundle()
        params.putString(param, value)
        analytics.logEvent(event, params)
    }
}
