/*
 * Tests SaveLogicUtils against the app's Room database, which is cleared before each test, with
 * shadowed notification and alarm services. Processing mail for a live mailbox must post
 * notification 1 on the "mail" channel, post a ProcessingFinishedEvent and start
 * PreloadEmailService. An expired mailbox gets only the event. Updating a mailbox's times must
 * store the end time and schedule two alarms.
 */
package app.autofill.hints

import android.app.AlarmManager
import android.app.NotificationManager
import android.os.Looper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.renrario.pro.R
import com.renrario.pro.api.models.answers.ExtendedMail
import com.renrario.pro.db.AppDatabase
import com.renrario.pro.db.MailboxTable
import com.renrario.pro.services.PreloadEmailService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import mailbox.ProcessingFinishedEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MailNotificationsTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val db = AppDatabase.getInstance(ctx)
    private val notifications = shadowOf(ctx.getSystemService(NotificationManager::class.java))
    /**
     * Counts ProcessingFinishedEvent posts while this test object is registered on the default
     * EventBus.
     */
    private var events = 0

    @Before
    fun clearTables() = db.clearAllTables()

    @Subscribe
    fun onProcessingFinished(event: ProcessingFinishedEvent) {
        events++
    }

    /**
     * Inserts a mailbox with the address that process uses, and its endTime decides whether that
     * mailbox is live.
     */
    private fun mailbox(endTime: Long) = MailboxTable("box@mail.test", "box", "mail.test", true)
        .also { it.endTime = endTime; db.mailboxDao().insert(it) }

    private fun process(mailId: String) {
        val mails = listOf(ExtendedMail(mailId = mailId, mailSubject = "hi"))
        // The work runs on the IO dispatcher while this thread idles the main looper every 5 ms,
        // so anything processEmails posts to the main thread can run before the job completes.
        val job = GlobalScope.async(Dispatchers.IO) { SaveLogicUtils.processEmails(ctx, "box@mail.test", mails) }
        while (!job.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    @Test
    fun newMailOfALiveMailboxIsNotifiedOnItsChannelAndReportedButAnExpiredOneIsNot() {
        mailbox(System.currentTimeMillis() + 60_000)
        EventBus.getDefault().register(this)
        try {
            process("m1")
            assertEquals(1, events)
            assertEquals("mail", notifications.getNotification(1).channelId)
            assertNotNull(ctx.getSystemService(NotificationManager::class.java).getNotificationChannel("mail"))
            assertEquals(PreloadEmailService::class.java.name, shadowOf(ctx).nextStartedService.component!!.className)
            // a premium offer posted meanwhile leaves the new-mail notification opening its mailbox, not the offer
            NotificationHelper.showPremiumOfferNotification(ctx)
            val opens = shadowOf(notifications.getNotification(1).contentIntent).savedIntent
            assertEquals("box@mail.test" to false, opens.getStringExtra("extra_mailbox_push") to opens.hasExtra("extra_show_premium_offer"))

            // Cancelling first lets the null check below prove that no new notification was
            // posted.
            ctx.getSystemService(NotificationManager::class.java).cancelAll()
            // An end time one millisecond in the past makes this mailbox expired.
            mailbox(System.currentTimeMillis() - 1)
            process("m2")
            assertEquals(2, events)
            assertNull(notifications.getNotification(1))
        } finally {
            EventBus.getDefault().unregister(this)
        }
    }

    @Test
    fun renewedTimesAreSavedWithBothRemindersAndTheFirstAlarmPostsItsNotification() {
        // Sets the expire-soon reminder lead time to 5 minutes.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf(ctx.getString(R.string.notification_expire_soon_minutes) to 5))
        val box = mailbox(0)
        val end = System.currentTimeMillis() + 10 * 60_000
        SaveLogicUtils.updateMailboxTimes(ctx, box, System.currentTimeMillis(), end)
        assertEquals(end, db.mailboxDao().getMailbox(box.fullEmailAddress)!!.endTime)

        val alarms = shadowOf(ctx.getSystemService(AlarmManager::class.java))
        // With the end 10 minutes ahead, alarms sit at end minus 300000 ms and at the end itself.
        assertEquals(listOf(end - 5 * 60_000, end), alarms.scheduledAlarms.map { it.triggerAtMs }.sorted())
        // Firing the earlier alarm and then idling must post the expire-soon notification under
        // the id that ExpiryAlarmScheduler.expireSoon() gives.
        alarms.fireAlarm(alarms.scheduledAlarms.minBy { it.triggerAtMs })
        shadowOf(Looper.getMainLooper()).idle()
        val reminder = notifications.getNotification(ExpiryAlarmScheduler.expireSoon())
        assertEquals(ctx.getString(R.string.notification_expire_soon), shadowOf(reminder).contentText)
    }
}
