package app.autofill.hints

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.settings.AppConstants
import billing.convert.LocalizedPrice
import com.android.billingclient.api.SkuDetails
import com.google.firebase.analytics.FirebaseAnalytics
import com.renrario.pro.MainActivity
import com.renrario.pro.R
import com.renrario.pro.api.models.answers.ApiError
import com.renrario.pro.api.models.answers.DomainExpire
import com.renrario.pro.api.models.answers.ExtendedMail
import com.renrario.pro.api.models.answers.new_free.GetMessagesWrapper
import com.renrario.pro.db.AppDatabase
import com.renrario.pro.db.MailboxTable
import java.util.UUID
import java.util.Locale

/**
 * App-wide configuration. The plan (free or premium) follows the stored purchase state that
 * LicenseChecker reads; the free mailbox token and id live in AdCounterStore.Session.
 */
object AppConfig {

    /** Application context, kept by the first call that hands one in, for [isPremium]. */
    @Volatile
    internal var appContext: Context? = null

    /** The flavour is fixed at build time: this build is TempMail, not 10MinEmail. */
    @JvmStatic
    fun isTenMinuteMail(): Boolean = false

    /** Installed from the Amazon Appstore. */
    fun isAmazon(context: Context): Boolean =
        context.packageManager.getInstallerPackageName(context.packageName) == "com.amazon.venezia"

    fun isFreeUser(context: Context): Boolean = !LicenseChecker.isPremium(context)

    fun isProUser(context: Context): Boolean = LicenseChecker.isPremium(context)

    /** The offer is the 7-day trial variant when the store sells that subscription, else the fallback one. */
    fun isTrialVariant(context: Context): Boolean = FeatureGate.getTrialSku(context) != null

    /** The store's price of [skuDetails], parsed; its text is rebuilt by toString. */
    fun getPriceAmount(context: Context, skuDetails: SkuDetails): LocalizedPrice = LocalizedPrice.parse(skuDetails.price)

    /** A user without a premium session (not logged in). */
    fun isGuest(context: Context): Boolean = AdCounterStore.Session.getSession(context).isEmpty()

    /** For callers without a context; free until a context has been seen. */
    @JvmStatic
    fun isPremium(): Boolean = appContext?.let { LicenseChecker.isPremium(it) } ?: false

    fun getToken(context: Context): String? = AdCounterStore.Session.getMailboxToken(context)

    fun getMailbox(context: Context): String = AdCounterStore.Session.getMailboxId(context)

    fun saveToken(context: Context, token: String?) = AdCounterStore.Session.saveToken(context, token)

    fun clear(context: Context) = AdCounterStore.Session.clear(context)

    /** End time of a mailbox opened or renewed now. */
    fun getExpiryTime(): Long = System.currentTimeMillis() + AppConstants.EXPIRY_MS

    fun currentSyncTime(): Long = getExpiryTime()

    fun getMailboxDuration(): Long = getExpiryTime()

    fun mailboxLifetime(): Long = getExpiryTime()

    /**
     * The row of a mailbox just opened on the mail host, made the current one: its address is
     * kept as the mailbox id, and a new row is inserted as the default mailbox.
     */
    fun getOrCreateMailbox(context: Context, mailbox: String): MailboxTable? {
        AdCounterStore.Session.saveMailboxId(context, mailbox)
        val mailboxDao = AppDatabase.getInstance(context).mailboxDao()
        mailboxDao.getMailbox(mailbox)?.let { return it }
        val address = EmailDomainParser.parseEmail(mailbox) ?: return null
        SaveLogicUtils.insertDefaultMailbox(context, MailboxTable(mailbox, address.name, address.domain, true))
        return mailboxDao.getMailbox(mailbox)
    }

    fun findMailboxTable(context: Context, mailbox: String): MailboxTable? = getOrCreateMailbox(context, mailbox)

    /** The mails of a messages answer, under the address they came to. */
    fun groupByDomain(mails: GetMessagesWrapper): Map<String, List<ExtendedMail>> =
        mapOf(mails.mailbox.orEmpty() to mails.messages.orEmpty())

    /** Saves the domain of each address: a private one as external, else as a public one. */
    suspend fun saveDomains(context: Context, data: Map<String, List<ExtendedMail>>, isPrivate: Boolean) {
        val domains = data.keys.mapNotNull { EmailDomainParser.parseEmail(it)?.domain }.distinct()
        SaveLogicUtils.saveDomainsTables(context, domains.map { DomainExpire(it, null, if (isPrivate) "external" else "public", "active") })
    }

    /** Saves the mails not stored yet, each under its address, and tells of new ones (event, notification). */
    suspend fun saveMailsToDatabase(context: Context, data: Map<String, List<ExtendedMail>>) {
        for ((address, mails) in data) SaveLogicUtils.processEmails(context, address, mails)
    }

    /** The user's autofill switch; on unless turned off. Autofill also needs premium (LicenseChecker). */
    const val AUTOFILL_ENABLED = "autofill_enabled"

    fun isAutofillEnabled(context: Context): Boolean = PrefsUtils.getBoolean(context, AUTOFILL_ENABLED, true)

    /** An expired mailbox is renewed when autofill offers it. */
    fun isAutoRenewEnabled(): Boolean = true

    fun isRenewExpiredEnabled(): Boolean = isAutoRenewEnabled()

    /** Autofill offers the default mailbox while there is one, else a mailbox on the saved domains. */
    fun useDefaultMailbox(context: Context): Boolean =
        AppDatabase.getInstance(context).mailboxDao().getDefaultMailboxOnly() != null

    fun useStoredMailbox(context: Context): Boolean = useDefaultMailbox(context)

    /**
     * The periodic check keeps a free user's stored mailbox token valid; for a premium user it
     * makes sure a mailbox exists on the premium domains.
     */
    fun isAutofillSetUp(context: Context): Boolean = isFreeUser(context)

    /** A server (5xxx) error is worth a retry; any other error code ends the job. */
    fun shouldFinishJob(code: Int): Boolean = code !in 5000..5999

    /** A new random address on this domain. */
    fun generateMailboxName(domain: String): String =
        UUID.randomUUID().toString().replace("-", "").substring(0, 10) + "@" + domain

    /** A domain as the local store keys it. */
    fun normalizeDomain(domain: String): String = domain.trim().lowercase(Locale.ROOT)

    /** Shows an RPC error on the main screen and logs it under the screen and the call's key. */
    fun handleApiError(mainActivity: MainActivity?, error: ApiError, screen: String, key: String) {
        mainActivity ?: return
        AnalyticsTracker.logEvent(FirebaseAnalytics.getInstance(mainActivity), "api_error", screen, "$key ${error.code}")
        mainActivity.showErrorMessage(error.message ?: mainActivity.getString(R.string.error_message_unknown))
    }

    fun openUrl(context: Context, url: String) =
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
