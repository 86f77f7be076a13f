/*
 * Checks that the preload service fills in a saved mail's details from the free mail host. The
 * test opens a mailbox on the shared back end and delivers a message with a body and an
 * attachment. Only the message's id and subject are saved locally. After the service runs and
 * stops itself, the stored row must be marked loaded, with its text and its attachment present.
 */
package com.renrario.pro.services

import app.autofill.hints.AdCounterStore
import app.autofill.hints.SaveLogicUtils
import app.callback.RestApiFactory
import com.renrario.pro.api.models.answers.ExtendedMail
import com.renrario.pro.db.AppDatabase
import kotlinx.coroutines.runBlocking
import mailbackend.MailBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PreloadEmailServiceTest {
    private val backend = MailBackend.shared
    private val ctx = RuntimeEnvironment.getApplication()

    @Test
    fun aSavedMailWithoutItsDetailsGetsItsBodyAndAttachmentsFromTheFreeHost() {
        val db = AppDatabase.getInstance(ctx).apply { clearAllTables() }
        val box = RestApiFactory.createForPlan(ctx, false).openMailbox(null).blockingFirst()
        AdCounterStore.Session.saveToken(ctx, box.token)
        AdCounterStore.Session.saveMailboxId(ctx, box.mailbox!!)
        val id = backend.deliver(box.mailbox!!, "a@example.org", "s", "full text",
            attachments = listOf(MailBackend.Attachment("a.txt", "text/plain", "x".toByteArray())))
        runBlocking { SaveLogicUtils.saveNewEmails(ctx, box.mailbox, listOf(ExtendedMail(mailId = id, mailSubject = "s"))) }

        val service = Robolectric.buildService(PreloadEmailService::class.java).create().startCommand(0, 1).get()
        val deadline = System.currentTimeMillis() + 10_000
        // The service works in the background and stops itself when done; this loop waits up to
        // ten seconds for that.
        while (!shadowOf(service).isStoppedBySelf && System.currentTimeMillis() < deadline) Thread.sleep(5)
        assertTrue(db.emailDao().getEmailByIdSync(id).single().isDetailsLoaded)
        // The body is stored as chunks, so they are joined before the comparison.
        assertEquals("full text", db.mailTextDao().getMailTextOfEmailSync(id).joinToString("") { it.chunk })
        assertEquals(listOf("a.txt"), db.emailDao().getAttachmentsOfEmailSync(id).map { it.filename })
    }
}
