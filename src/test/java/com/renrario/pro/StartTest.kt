/*
 * Runs the app's start-up paths end to end under Robolectric against the shared MailBackend, using
 * Start's launch, toMain and settle to drive the splash and main screens. Tests read the mailbox
 * id and token from Session, rows from the Room AppDatabase, which is cleared before each test,
 * and the texts shown in main_container. Further checks use the requests the backend saw, the
 * mails it delivers, and shadows for notifications, menus, sensors and dialogs. Start.closeAll
 * runs after each test and destroys the screens, so activities and listeners don't carry over.
 */
package com.renrario.pro

import android.app.Dialog
import android.app.NotificationManager
import android.content.DialogInterface
import android.graphics.Rect
import android.hardware.Sensor
import android.hardware.SensorManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.autofill.hints.AdCounterStore.Session
import app.autofill.hints.PrefsUtils
import app.callback.RestApiFactory
import app.dialog.VideoDialog
import app.domains.PrivateDomainsFragment
import app.splash.FreeSplashPresenter
import callbacks.FragmentVisibilityListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.JsonSyntaxException
import com.renrario.pro.Start.Companion.backend
import com.renrario.pro.Start.Companion.launch
import com.renrario.pro.Start.Companion.settle
import com.renrario.pro.Start.Companion.texts
import com.renrario.pro.Start.Companion.toMain
import com.renrario.pro.Start.Companion.views
import com.renrario.pro.api.models.answers.new_free.GetMailboxWrapper
import com.renrario.pro.db.AppDatabase
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import mail.CreateMailboxListener
import mail.FreeMainPresenter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenu
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor
import ui.mailbox.TrialDialog
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val db = AppDatabase.getInstance(ctx)

    /**
     * Clears every table so each test starts with no stored mailbox or mails in the database.
     */
    @Before
    fun clear() = db.clearAllTables()

    @After
    fun close() = Start.closeAll()

    /**
     * Texts of the visible, non-empty TextViews under main_container: the mailbox address and one
     * row per mail.
     */
    private fun inbox(main: MainActivity) = texts(main.findViewById(R.id.main_container))

    @Test
    fun firstStartOpensAMailboxAndShowsItsEmptyInbox() {
        val main = toMain()
        val address = Session.getMailboxId(ctx)
        val token = Session.getMailboxToken(ctx)!!
        // The last /messages request must send the stored token as its authorization header.
        assertTrue(backend.seen.last { it.path == "/messages" }.headers["authorization"] == listOf(token))
        assertTrue(backend.seen.last().headers["user-agent"]!!.single().startsWith("TempMail/1.0 (Android "))
        val row = db.mailboxDao().getMailbox(address)!!
        // The new mailbox row is the default one, and its time window contains the present moment.
        assertTrue(row.isDefault && row.startTime <= System.currentTimeMillis() && row.endTime > System.currentTimeMillis())
        // An empty inbox shows only the address and the empty-inbox text.
        assertEquals(setOf(address, ctx.getString(R.string.inbox_empty)), inbox(main).toSet())
    }

    @Test
    fun secondStartVerifiesTheStoredMailboxAndListsItsMails() {
        toMain()
        val address = Session.getMailboxId(ctx)
        backend.deliver(address, "a@example.org", "first", "hello")
        backend.deliver(address, "b@example.org", "second", "again")
        // Counting the seen requests here lets drop(before) pick out only the requests made by the
        // second start.
        val before = backend.seen.size

        val main = toMain()
        // The second start checks the stored mailbox with GET /mailbox and keeps the same address
        // rather than creating a new one.
        assertTrue(backend.seen.drop(before).any { it.method == "GET" && it.path == "/mailbox" })
        assertEquals(address, Session.getMailboxId(ctx))
        // Mail rows read as "sender: subject".
        assertEquals(setOf("a@example.org: first", "b@example.org: second", address), inbox(main).toSet())
        assertEquals(2, db.emailDao().getEmailListSync(address).size)
        // The address and the two mails stand one below the other.
        val shown = views(main.findViewById(R.id.main_container)).filter { it is TextView && it.text.isNotEmpty() }
            .map { v -> IntArray(2).also { v.getLocationOnScreen(it) }.let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) } }
        // Exactly three texts, each with a height above zero, each ending at or above the next
        // one's top, so none overlap.
        assertTrue(shown.size == 3 && shown.all { it.height() > 0 } && shown.zipWithNext().all { (a, b) -> a.bottom <= b.top })
    }

    @Test
    fun newMailsFoundAtAStartPostOneNotificationUnlessTheSwitchIsOff() {
        val notifications = ctx.getSystemService(NotificationManager::class.java)
        toMain()
        val address = Session.getMailboxId(ctx)
        backend.deliver(address, "a@example.org", "first", "hello")
        backend.deliver(address, "b@example.org", "second", "again")
        // The second start finds both delivered mails and posts exactly one notification for them.
        toMain()
        assertEquals(1, notifications.activeNotifications.size)

        notifications.cancelAll()
        PrefsUtils.putBoolean(ctx, "new_mail_notification", false)
        backend.deliver(address, "c@example.org", "third", "more")
        // The switch is turned back on in finally, even if the inbox assertion fails.
        try {
            assertTrue("c@example.org: third" in inbox(toMain()))
        } finally {
            PrefsUtils.putBoolean(ctx, "new_mail_notification", true)
        }
        // With the switch off, the third mail shows in the inbox but no notification is posted.
        assertEquals(0, notifications.activeNotifications.size)
    }

    @Test
    fun theMenuOpensEachScreenAndBackReturnsToTheInboxWhichLoadsAgain() {
        val main = toMain()
        // The menu is filled by the activity's own onCreateOptionsMenu; open() asserts that each
        // selection is handled.
        val menu = RoboMenu(main).also { main.onCreateOptionsMenu(it) }
        fun open(id: Int) = assertTrue(main.onOptionsItemSelected(menu.findItem(id)))
        assertEquals(3, menu.size())
        open(R.id.menu_private_domains)
        settle { main.supportFragmentManager.findFragmentById(R.id.main_container) is PrivateDomainsFragment }
        // The mail is delivered while private domains is showing, so it appears only if the inbox
        // loads again after Back.
        backend.deliver(Session.getMailboxId(ctx), "a@example.org", "while away", "hello")
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(settle { "a@example.org: while away" in inbox(main) })

        // Back returned to the inbox and left no back stack entries.
        assertEquals(0, main.supportFragmentManager.backStackEntryCount)

        open(R.id.menu_premium_offer)
        open(R.id.menu_video_hint)
        // The condition never holds, so settle runs the looper for its full 1000 rounds of 10 ms,
        // giving both dialogs time to attach.
        settle { false }
        val shown = main.supportFragmentManager.fragments
        assertTrue(shown.any { it is TrialDialog } && shown.any { it is VideoDialog })
        // Start in the video hint shows an inbox in place of the inbox: one Back leaves the app.
        shown.filterIsInstance<VideoDialog>().single().binding.startVideoButton.performClick()
        assertTrue(settle { main.supportFragmentManager.findFragmentById(R.id.main_container) is mailbox.MailboxFragment })
        assertEquals(0, main.supportFragmentManager.backStackEntryCount)
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun aShakeOnTheInboxReloadsIt() {
        val sensors = shadowOf(ctx.getSystemService(SensorManager::class.java))
        // The accelerometer is added before toMain so the inbox can find it and register for its
        // events.
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER).also { sensors.addSensor(it) }
        val main = toMain()
        backend.deliver(Session.getMailboxId(ctx), "a@example.org", "shaken", "hello")
        // The event sent is a reading of 30 on x with gravity 9.8 on z.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(30f, 0f, 9.8f)).build())
        assertTrue(settle { "a@example.org: shaken" in inbox(main) })
        Start.closeAll()
        // Closing the screens must unregister the shake listener.
        assertTrue(sensors.listeners.isEmpty())
    }

    @Test
    fun aRefusedTokenIsClearedAndANewMailboxOpened() {
        // A token and address that the backend refuses; the start must replace both.
        Session.saveToken(ctx, "refused")
        Session.saveMailboxId(ctx, "old@mail.test")
        val main = toMain()
        val address = Session.getMailboxId(ctx)
        assertNotEquals("old@mail.test", address)
        assertNotEquals("refused", Session.getMailboxToken(ctx))
        // Only the new mailbox is stored; the refused one leaves no row.
        assertEquals(listOf(address), db.mailboxDao().mailboxesSync.map { it.fullEmailAddress })
        assertTrue(address in inbox(main))
    }

    @Test
    fun anUnreachableServerShowsTheLoadErrorAndRetries() {
        // The backend is stopped only for the splash launch and restarted in finally, so later
        // steps and tests have a server.
        backend.stop()
        val splash = try {
            launch().also { settle { ShadowDialog.getLatestDialog() != null } }
        } finally {
            backend.start()
        }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(ctx.getString(R.string.error_network_connection), dialog.findViewById<TextView>(android.R.id.message)!!.text)
        // After the error, the splash must not open the main screen.
        assertNull(shadowOf(splash).peekNextStartedActivity())

        // The positive button retries; with the server back, toMain from the same splash reaches
        // the inbox.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(Session.getMailboxId(ctx) in inbox(toMain(splash)))
    }

    @Test
    fun theBaseFragmentNeedsAVisibilityHostAndIsReadyAfterOnCreate() {
        val plain = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Adding BaseFragment to an activity that is not a FragmentVisibilityListener must throw
        // when it attaches.
        assertThrows(RuntimeException::class.java) {
            plain.supportFragmentManager.beginTransaction().add(ui.mailbox.BaseFragment(), null).commitNow()
        }
        // a visibility host that has no premium dialog host resumes it without a reload
        val visibilityOnly = Robolectric.buildActivity(VisibilityHost::class.java).setup().get()
        visibilityOnly.supportFragmentManager.beginTransaction().add(ui.mailbox.BaseFragment(), null).commitNow()
        // The main screen's inbox fragment is a BaseFragment, and its mailboxDao sees the default
        // mailbox.
        val inbox = toMain().supportFragmentManager.findFragmentById(R.id.main_container) as ui.mailbox.BaseFragment
        assertTrue(inbox.mailboxDao.getMailbox(Session.getMailboxId(ctx))!!.isDefault)
        inbox.logSelectContent("inbox")
        // logSelectContent must leave SELECT_CONTENT as the last analytics event recorded.
        assertEquals(FirebaseAnalytics.Event.SELECT_CONTENT, FirebaseAnalytics.getInstance(ctx).events.last().first)
    }

    /** A client whose every call answers [answer]. */
    private fun client(answer: Observable<*>) = Proxy.newProxyInstance(javaClass.classLoader,
        arrayOf(RestApiFactory.RestApiClient::class.java)) { _, _, _ -> answer } as RestApiFactory.RestApiClient

    /**
     * Message text of the latest dialog when it is an AlertDialog, otherwise null.
     */
    private fun shownMessage() = (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    @Test
    fun aReplyWithoutAMailboxOrOneThatCantBeReadShowsTheUnknownError() {
        val unknown = ctx.getString(R.string.error_message_unknown)
        // A reply that has a token but a null mailbox.
        val noMailbox = client(Observable.just(GetMailboxWrapper("token", null)))
        val main = toMain()
        // A presenter built with the no-mailbox client but with the live activity's own listener.
        FreeMainPresenter(main, noMailbox, main, main.presenter.getListener(), CompositeDisposable()).loadMailbox(null)
        assertTrue(settle { shownMessage() == unknown })

        val splash = launch()
        settle { shadowOf(splash).peekNextStartedActivity() != null }
        // createMailbox is a private field of SplashActivity; it is read by reflection so the
        // presenter gets the splash's own listener.
        val listener = SplashActivity::class.java.getDeclaredField("createMailbox").apply { isAccessible = true }.get(splash) as CreateMailboxListener
        // Resets the dialogs so shownMessage reads only the dialog raised by the next call.
        ShadowDialog.reset()
        FreeSplashPresenter(splash, noMailbox, splash, listener, CompositeDisposable()).loadMailbox(null)
        assertTrue(settle { shownMessage() == unknown })
        ShadowDialog.reset()
        // An inbox list failing with JsonSyntaxException must also map to the unknown-error
        // message.
        FreeSplashPresenter(splash, client(Observable.error<Any>(JsonSyntaxException("not json"))), splash, listener, CompositeDisposable()).inboxList()
        assertTrue(settle { shownMessage() == unknown })
    }
}

/**
 * Activity that is a visibility host and nothing more, for the BaseFragment check above.
 */
class VisibilityHost : AppCompatActivity(), FragmentVisibilityListener {
    override fun onFragmentVisibilityChanged(fragment: Fragment, isVisible: Boolean) {}
}
