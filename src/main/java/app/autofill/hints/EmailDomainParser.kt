/*
 * Small standalone helpers on a Context or a string, with no state kept between calls. They split
 * an address into name and domain, check a domain's form, ask the system about connectivity, the
 * soft keyboard and running services, open the help page, and build the request User-Agent.
 */
package app.autofill.hints

import android.app.ActivityManager
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.util.Patterns
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.settings.AppConstants
import com.renrario.pro.R

object EmailDomainParser {

    class Address(val name: String, val domain: String)

    /** Splits `name@domain`; null when either part is missing. */
    fun parseEmail(email: String): Address? {
        val at = email.lastIndexOf('@')
        if (at <= 0 || at == email.length - 1) return null
        return Address(email.substring(0, at), email.substring(at + 1))
    }

    fun isValidDomain(domain: String): Boolean = Patterns.DOMAIN_NAME.matcher(domain).matches()

    @Suppress("DEPRECATION")
    fun isOnline(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return cm.activeNetworkInfo?.isConnected == true
    }

    fun openHelp(context: Context) = AppConfig.openUrl(context, context.getString(R.string.help_url))

    fun hideKeyboard(context: Context, view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @Suppress("DEPRECATION")
    fun isServiceRunning(context: Context, service: Class<*>): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // The running-service list gives component class names rather than classes, so the names
        // are compared.
        return am.getRunningServices(Int.MAX_VALUE).any { it.service.className == service.name }
    }

    /** The User-Agent of the app's requests: name/version (Android release; device model). */
    fun getUserAgent(context: Context): String {
        val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        return "${AppConstants.APP_NAME}/$version (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"
    }
}
