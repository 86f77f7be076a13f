package util

import android.content.Context
import app.autofill.hints.AppConfig
import app.autofill.hints.Logger
import com.renrario.pro.api.models.answers.DomainExpire
import com.renrario.pro.api.models.answers.ExtendedMail

object ActivityClassResolver {

    private val TAG = ActivityClassResolver::class.java.simpleName

    /** The app's class with this name relative to the package, e.g. ".MainActivity". */
    fun resolveClass(context: Context, name: String): Class<*> = Class.forName(context.packageName + name)

    /** A copy of the list, so the caller's list is never the one stored. */
    fun prepareDomains(domains: List<DomainExpire>): List<DomainExpire> = ArrayList(domains)

    fun onEmailsSaved(context: Context, mails: List<ExtendedMail>) {
        Logger.log(TAG, "emails saved: ${mails.size}")
    }

    /** A free user keeps one mailbox: a new default replaces the others. */
    fun shouldRemoveOtherMailboxes(context: Context): Boolean = AppConfig.isFreeUser(context)
}
