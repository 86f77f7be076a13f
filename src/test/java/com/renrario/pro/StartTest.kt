package com.renrario.pro

import android.app.Dialog
import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.autofill.hints.AdCounterStore.Session
import com.google.firebase.analytics.FirebaseAnalytics
import com.renrario.pro.Start.Companion.backend
import com.renrario.pro.Start.Companion.launch
import com.renrario.pro.Start.Companion.settle
import com.renrario.pro.Start.Companion.texts
import com.renrario.pro.Start.Companion.toMain
import com.renrario.pro.db.AppDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val db = AppDatabase.getInstance(ctx)

    @Before
    fun clear() = db.clearAllTables()

    @After
    fun close() = Start.closeAll()

    private fun inbox(main: MainActivity) = texts(main.findViewById(R.id.main_container))

    @Test
    fun firstStartOpensAMailboxAndShowsItsEmptyInbox() {
        val main = toMain()
        val address = Session.getMailboxId(ctx)
        val token = Session.getMailboxToken(ctx)!!
        assertTrue(backend.seen.last { it.path == "/messages" }.headers["authorization"] == listOf(token))
        val row = db.mailboxDao().getMailbox(address)!!
        assertTrue(row.isDefault && row.startTime <= System.currentTimeMillis() && row.endTime > System.currentTimeMillis())
        assertEquals(setOf(address, ctx.getString(R.string.inbox_empty)), inbox(main).toSet())
    }

    @Test
    fun secondStartVerifiesTheStoredMailboxAndListsItsMails() {
        toMain()
        val address = Session.getMailboxId(ctx)
        backend.deliver(address, "a@example.org", "first", "hello")
        backend.deliver(address, "b@example.org", "second", "again")
        val before = backend.seen.size

        val main = toMain()
        assertTrue(backend.seen.drop(before).any { it.method == "GET" && it.path == "/mailbox" })
        assertEquals(address, Session.getMailboxId(ctx))
        assertEquals(setOf("a@example.org: first", "b@example.org: second", address), inbox(main).toSet())
        assertEquals(2, db.emailDao().getEmailListSync(address).size)
    }

    @Test
    fun aRefusedTokenIsClearedAndANewMailboxOpened() {
        Session.saveToken(ctx, "refused")
        Session.saveMailboxId(ctx, "old@mail.test")
        val main = toMain()
        val address = Session.getMailboxId(ctx)
        assertNotEquals("old@mail.test", address)
        assertNotEquals("refused", Session.getMailboxToken(ctx))
        assertEquals(listOf(address), db.mailboxDao().mailboxesSync.map { it.fullEmailAddress })
        assertTrue(address in inbox(main))
    }

    @Test
    fun anUnreachableServerShowsTheLoadErrorAndRetries() {
        backend.stop()
        val splash = try {
            launch().also { settle { ShadowDialog.getLatestDialog() != null } }
        } finally {
            backend.start()
        }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(ctx.getString(R.string.error_network_connection), dialog.findViewById<TextView>(android.R.id.message)!!.text)
        assertNull(shadowOf(splash).peekNextStartedActivity())

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(Session.getMailboxId(ctx) in inbox(toMain(splash)))
    }

    @Test
    fun theBaseFragmentNeedsAVisibilityHostAndIsReadyAfterOnCreate() {
        val plain = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        assertThrows(RuntimeException::class.java) {
            plain.supportFragmentManager.beginTransaction().add(ui.mailbox.MailboxFragment(), null).commitNow()
        }
        val inbox = toMain().supportFragmentManager.findFragmentById(R.id.main_container) as ui.mailbox.MailboxFragment
        assertTrue(inbox.mailboxDao.getMailbox(Session.getMailboxId(ctx))!!.isDefault)
        inbox.logSelectContent("inbox")
        assertEquals(FirebaseAnalytics.Event.SELECT_CONTENT, FirebaseAnalytics.getInstance(ctx).events.last().first)
    }
}
