/*
 * Tests EmailDao on the Room AppDatabase, cleared before each test. One test saves a mail once,
 * with its HTML split into chunks, its text, and its attachments. The other checks list and count
 * queries as mails are read, soft-deleted and hard-deleted. mail() builds an ExtendedMail in which
 * only the id, time, HTML and attachments vary. Suspending DAO calls run inside runBlocking.
 */
package com.renrario.pro.db

import com.renrario.pro.api.models.answers.AttachmentInfo
import com.renrario.pro.api.models.answers.ExtendedMail
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import utils.text.CHUNK_SIZE

@RunWith(RobolectricTestRunner::class)
class EmailDaoTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val db = AppDatabase.getInstance(ctx)
    private val dao = db.emailDao()

    @Before
    fun clear() = db.clearAllTables()

    private fun mail(id: String, time: Long, html: String = "<p>hi</p>", files: List<AttachmentInfo?>? = null) =
        ExtendedMail(id, "from@x.org", "subject $id", time, "preview", "text only", "text", html, files)

    @Test
    fun addEmailIfNoExistSavesOnceWithChunkedBodyAndAttachments() = runBlocking {
        // An HTML body of CHUNK_SIZE + 5 characters must be stored as two chunks, CHUNK_SIZE and 5
        // long, that join back into the original.
        val html = "h".repeat(CHUNK_SIZE + 5)
        val files = listOf(AttachmentInfo(1, "a.txt", 3, "text/plain", null), AttachmentInfo(2, "b.png", 9, "image/png", "cid2"))
        assertTrue(dao.addEmailIfNoExist(ctx, "me@x.org", mail("m1", 10, html, files)))
        // A second add with the same id returns false and stores nothing, even with a different
        // body; the count stays 1.
        assertFalse(dao.addEmailIfNoExist(ctx, "me@x.org", mail("m1", 10)))
        assertEquals(1, dao.getEmailByIdCountSync("m1"))
        val chunks = db.mailHtmlDao().getMailHtmlOfEmailSync("m1")
        assertEquals(listOf(CHUNK_SIZE, 5), chunks.map { it.chunk.length })
        assertEquals(html, chunks.joinToString("") { it.chunk })
        // The text body "text" fits in one chunk.
        assertEquals(listOf("text"), db.mailTextDao().getMailTextOfEmailSync("m1").map { it.chunk })
        val saved = dao.getAttachmentsOfEmailSync("m1").sortedBy { it.attachmentId }
        assertEquals(listOf("a.txt", "b.png"), saved.map { it.filename })
        assertEquals("cid2", saved[1].cid)
        assertEquals(9L, saved[1].size)
    }

    @Test
    fun listsFollowReadSoftAndHardDelete() = runBlocking {
        dao.addEmailIfNoExist(ctx, "me@x.org", mail("old", 100))
        dao.addEmailIfNoExist(ctx, "me@x.org", mail("new", 200, files = listOf(AttachmentInfo(1, "a.txt", 3, "text/plain", null))))
        dao.addEmailIfNoExist(ctx, "other@x.org", mail("else", 300))
        assertEquals(listOf("new", "old"), dao.getEmailListSync("me@x.org").map { it.eid })
        // With 150 passed, the mail at 200 is kept and the one at 100 is not.
        assertEquals(listOf("new"), dao.getEmailListSync("me@x.org", 150).map { it.eid })
        assertEquals(2, dao.getUnreadEmailCount("me@x.org", 0))
        dao.updateAsRead(dao.getEmailByIdSync("old")[0])
        assertEquals(listOf("new"), dao.getUnreadEmailListSync("me@x.org", 0).map { it.eid })
        // A soft delete hides the mail from lists and counts and removes its attachments, but
        // checkIfEmailExist still finds the row.
        dao.setEmailDeleteAndRemoveAttachments(ctx, dao.getEmailByIdSync("new")[0])
        assertEquals(listOf("old"), dao.getEmailListSync("me@x.org").map { it.eid })
        assertEquals(1, dao.getEmailListCount("me@x.org", 0))
        assertTrue(dao.getAttachmentsOfEmailSync("new").isEmpty())
        assertTrue(dao.checkIfEmailExist("new"))
        dao.addEmailIfNoExist(ctx, "me@x.org", mail("gone", 400, files = listOf(AttachmentInfo(1, "g.txt", 3, "text/plain", null))))
        // A hard delete removes the row and its attachments.
        dao.reallyDeleteEmailAndAttachments(ctx, dao.getEmailByIdSync("gone")[0])
        assertFalse(dao.checkIfEmailExist("gone"))
        assertTrue(dao.getAttachmentsOfEmailSync("gone").isEmpty())
        // isEmailBodyEmpty must report true for a row built with the deleted id.
        assertTrue(dao.isEmailBodyEmpty(ctx, EmailTable("me@x.org", "gone", false, null, null, 0, false, null, false)))
    }
}
