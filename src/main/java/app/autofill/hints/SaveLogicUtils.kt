/*
 * Stores mailboxes, emails and domains in AppDatabase and sets off the side effects that follow a
 * save. processEmails calls saveNewEmails, which counts the mails addEmailIfNoExist accepts and,
 * when that count is positive, starts PreloadEmailService and calls
 * ActivityClassResolver.onEmailsSaved. processEmails then posts ProcessingFinishedEvent on the
 * main thread, shows a notification and logs the count. updateMailboxTimes changes the given row
 * and may schedule an expiry notification, saveDomainsTables turns DomainExpire answers into
 * DomainTable rows, and insertDefaultMailbox picks an insert path based on whether a default
 * mailbox already exists.
 */
package app.autofill.hints

import android.content.Context
import android.content.Intent
import com.google.firebase.analytics.FirebaseAnalytics
import com.renrario.pro.api.models.answers.DomainExpire
import com.renrario.pro.api.models.answers.ExtendedMail
import com.renrario.pro.db.AppDatabase
import com.renrario.pro.db.DomainTable
import com.renrario.pro.db.MailboxTable
import com.renrario.pro.services.PreloadEmailService
import util.ActivityClassResolver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mailbox.ProcessingFinishedEvent
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.Date

object SaveLogicUtils {

    private val TAG = SaveLogicUtils::class.java.simpleName




    /**
     * Sets the times on the caller's own object before writing it, so the caller's copy shows the
     * new times too.
     */
    fun updateMailboxTimes(
        context: Context,
        mailboxTable: MailboxTable,
        customStartTime: Long,
        customEndTime: Long
    ) {
        Logger.log(TAG, "change email address time ${Date(customStartTime)}")
        val db = AppDatabase.getInstance(context)
        val mailboxDao = db.mailboxDao()

        mailboxTable.startTime = customStartTime
        mailboxTable.endTime = customEndTime

        // The expiry notification uses the new end time and is scheduled only when the feature
        // gate is on.
        if (FeatureGate.isExpireNotificationEnabled(context)) {
            NotificationHelper.scheduleExpireSoonNotification(
                context,
                customEndTime,
                mailboxTable.fullEmailAddress
            )
        }

        // A plain blocking DAO call, unlike the suspend inserts used elsewhere here.
        mailboxDao.update(mailboxTable)
    }


    /**
     * Saves new emails; if any were saved, posts an event on the main thread,
     * shows a notification and logs the count to analytics.
     */
    suspend fun processEmails(
        context: Context,
        activeEmailAddress: String,
        extendedMails: List<ExtendedMail>?
    ) {
        val countSaved = saveNewEmails(
            context,
            activeEmailAddress,
            extendedMails
        )
        // With nothing new saved, no event, notification or analytics call happens; a null list
        // also comes back as 0 here.
        if (countSaved <= 0) {
            return
        }

        // Posting from Dispatchers.Main means subscribers in EventBus's default POSTING mode run
        // on the main thread; the coroutine then goes back to its own dispatcher.
        withContext(Dispatchers.Main) {
            EventBus.getDefault().post(ProcessingFinishedEvent())
        }

        NotificationHelper.maybeShowNewEmailNotification(context, activeEmailAddress)

        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
        // Logs the count of newly saved mails, not the size of the list received.
        AnalyticsTracker.logNewEmails(context, mFirebaseAnalytics, countSaved)
    }


    suspend fun saveDomainsTables(context: Context?, domains: List<DomainExpire>): List<DomainTable> {
        val db = AppDatabase.getInstance(context!!)
        val domainDao = db.domainDao()

        // The loop maps the list returned by prepareDomains, not the raw domains argument.
        val domainsCopy = ActivityClassResolver.prepareDomains(domains)
        val mappedDomains = ArrayList<DomainTable>()

        for (domainExpire in domainsCopy) {
            // Arguments follow DomainTable's constructor order: domain, exp, type, status.
            val domainTable = DomainTable(
                domainExpire.domain,
                domainExpire.exp,
                domainExpire.type,
                domainExpire.status
            )
            mappedDomains.add(domainTable)
        }

        domainDao.insertAllSuspended(mappedDomains)

        // Returns the same rows that were handed to the insert.
        return mappedDomains
    }

    /**
     * Save new emails to the DB.
     *
     * @param activeEmailAddress The email address of the users currently active address.
     */
    suspend fun saveNewEmails(
        context: Context,
        activeEmailAddress: String?,
        extendedMails: List<ExtendedMail>?
    ): Int {

        Logger.log(TAG, "saveNewEmails")
        val db = AppDatabase.getInstance(context)
        val emailDao = db.emailDao()
        Logger.log(TAG, "after get dao")

        // A null list returns 0 before any insert or service start.
        if (extendedMails == null) return 0

        Logger.log(TAG, "before add emails")
        var countSaved = 0

        // Counts only the mails for which addEmailIfNoExist returns true; for example, 5 mails
        // with 3 true results give countSaved 3.
        for (extendedMail in extendedMails) {
            if (emailDao.addEmailIfNoExist(context, activeEmailAddress!!, extendedMail)
            ) {
                countSaved++
            }
        }

        Logger.log(TAG, "save email count $countSaved")

        if (countSaved > 0) {
            // Android's startService can throw IllegalStateException when the app cannot start a
            // service, for example from the background; it is caught so the count is still
            // returned.
            try {
                val i = Intent(context, PreloadEmailService::class.java)
                context.startService(i)
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }

            // Receives the whole incoming list, not only the mails that were newly saved.
            ActivityClassResolver.onEmailsSaved(context, extendedMails)

        }

        return countSaved
    }

    /**
     * Insert a new default mailbox.
     *
     * @param defaultAddressTable The newly obtained default mailbox.
     */
    fun insertDefaultMailbox(
        context: Context,
        defaultAddressTable: MailboxTable?
    ): Boolean {

        val db = AppDatabase.getInstance(context)
        val mailboxDao = db.mailboxDao()
        val previousDefault = mailboxDao.getDefaultMailboxOnly()

        // With no current default, the new mailbox is inserted directly, and
        // shouldRemoveOtherMailboxes is not checked.
        if (previousDefault == null) {
            Logger.log(TAG, "defaultMailboxTable null")
            mailboxDao.insert(defaultAddressTable)
            return true
        }

        // Chooses between replacing all other mailboxes and adding the new default alongside them.
        if (ActivityClassResolver.shouldRemoveOtherMailboxes(context)) {
            // Add our new default one :)
            mailboxDao.insertNewDefaultRemoveOthers(context, defaultAddressTable!!)
        } else {
            mailboxDao.insertNewDefault(defaultAddressTable!!)
        }

        // Every path that does not throw returns true.
        return true
    }


}
