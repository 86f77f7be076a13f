/*
 * Room DAO for stored emails, with helper methods that reach the other DAOs through
 * AppDatabase.getInstance. Most queries filter by mailbox address, a minimum timestamp and the
 * isDeleted, isChecked and isDetailsLoaded flags. Each email's body lives outside EmailTable, as
 * chunked text-only, text and HTML rows keyed by eid, with attachment metadata in
 * AttachmentInfoTable. addEmailIfNoExist writes the header row and body once per eid, and
 * updateEmailTableBody later marks the details loaded and replaces the body rows. Soft deletion
 * sets isDeleted, while reallyDeleteEmailAndAttachments removes the rows.
 */
package com.renrario.pro.db

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import com.renrario.pro.api.models.answers.ExtendedMail
import app.autofill.hints.Logger
import utils.text.splitIntoChunks

@Dao
abstract class EmailDao : BaseDao<EmailTable> {

    /**
     * LiveData re-emits the newest-first list whenever EmailTable changes; only non-deleted rows
     * of that address with timestamp at or after lastTimeout are included.
     */
    @Query("SELECT * FROM EmailTable WHERE timestamp >= :lastTimeout AND emailAddress = :fullEmailAddress AND isDeleted= 0 ORDER BY timestamp DESC")
    abstract fun getEmailList(fullEmailAddress: String, lastTimeout: Long): LiveData<List<EmailTable>>

    @Query("SELECT COUNT(*) FROM EmailTable WHERE timestamp >= :lastTimeout AND emailAddress = :fullEmailAddress AND isDeleted= 0 ORDER BY timestamp DESC")
    abstract fun getEmailListCount(fullEmailAddress: String, lastTimeout: Long): Int

    /**
     * Hard-deletes every row for the address, soft-deleted ones included; body chunks and
     * attachment rows in other tables are left as they are.
     */
    @Query("DELETE FROM EmailTable WHERE emailAddress = (:emailAddress)")
    abstract fun removeAllEmailList(emailAddress: String)

    /**
     * Unread means isChecked = 0; soft-deleted rows are excluded, and unlike getEmailList no
     * ordering is applied.
     */
    @Query("SELECT * FROM EmailTable WHERE emailAddress= :fullEmailAddress AND timestamp >= :lastTimeout AND isChecked=0 AND isDeleted=0")
    abstract fun getUnreadEmailList(fullEmailAddress: String, lastTimeout: Long): List<EmailTable>

    @Query("SELECT * FROM EmailTable WHERE emailAddress= :fullEmailAddress AND timestamp >= :lastTimeout AND isChecked=0 AND isDeleted=0")
    abstract fun getUnreadEmailListSync(fullEmailAddress: String, lastTimeout: Long): List<EmailTable>

    @Query("SELECT * FROM EmailTable WHERE emailAddress = :fullEmailAddress AND isDeleted= 0 ORDER BY timestamp DESC")
    abstract fun getEmailListSync(fullEmailAddress: String): List<EmailTable>

    @Query("SELECT * FROM EmailTable WHERE timestamp >= :lastTimeout AND emailAddress = :fullEmailAddress AND isDeleted= 0 ORDER BY timestamp DESC")
    abstract fun getEmailListSync(fullEmailAddress: String, lastTimeout: Long): List<EmailTable>

    /**
     * Counts the same rows that getUnreadEmailList returns.
     */
    @Query("SELECT COUNT(*) FROM EmailTable WHERE emailAddress= :fullEmailAddress AND timestamp >= :lastTimeout AND isChecked=0 AND isDeleted=0")
    abstract fun getUnreadEmailCount(fullEmailAddress: String, lastTimeout: Long): Int

    @Query("SELECT * FROM EmailTable")
    abstract fun getEmails(): LiveData<List<EmailTable>>

    @Query("DELETE FROM EmailTable")
    abstract fun deleteAll()

    /**
     * Attachments and body chunks are removed before the EmailTable row itself, so no row keyed by
     * this eid is left in the other tables once the email is gone.
     */
    fun reallyDeleteEmailAndAttachments(context: Context, emailTable: EmailTable) {
        AppDatabase.getInstance(context).attachmentInfoDao().removeAttachmentsOfEmail(emailTable.eid)
        cleanUpMailBody(context, emailTable.eid)
        delete(emailTable)
    }

    /**
     * Rows whose full body has not been fetched yet (isDetailsLoaded = 0), across all mailboxes,
     * capped at the 50 newest.
     */
    @Query("SELECT * FROM EmailTable WHERE timestamp >= :lastTimeout AND isDetailsLoaded = 0 ORDER BY timestamp DESC LIMIT 50")
    abstract fun getPreloadEmailList(lastTimeout: Long): LiveData<List<EmailTable>>

    @Query("SELECT * FROM EmailTable WHERE timestamp >= :lastTimeout AND isDetailsLoaded = 0 ORDER BY timestamp DESC LIMIT 50")
    abstract fun getPreloadEmailListSync(lastTimeout: Long): List<EmailTable>

    /**
     * Same selection as getPreloadEmailListSync(lastTimeout), limited to one address.
     */
    @Query("SELECT * FROM EmailTable WHERE emailAddress = :emailAddress AND timestamp >= :lastTimeout AND isDetailsLoaded = 0 ORDER BY timestamp DESC LIMIT 50")
    abstract fun getPreloadEmailListSync(emailAddress: String, lastTimeout: Long): List<EmailTable>

    /**
     * Uses the first row returned by getDefaultMailboxSync; if that list is empty, the [0] index
     * throws IndexOutOfBoundsException.
     */
    fun getDefaultEmailList(context: Context, lastTimeout: Long): LiveData<List<EmailTable>> {
        return getEmailList(AppDatabase.getInstance(context).mailboxDao().getDefaultMailboxSync()[0].fullEmailAddress, lastTimeout)
    }

    /**
     * In SQLite, `is` compares like = but also matches when both sides are NULL.
     */
    @Query("SELECT COUNT(*) FROM EmailTable WHERE eid is (:emailId)")
    abstract fun getEmailByIdCountSync(emailId: String): Int

    @Query("SELECT * FROM EmailTable WHERE eid is (:emailId)")
    abstract fun getEmailByIdSync(emailId: String): List<EmailTable>

    @Query("SELECT * FROM AttachmentInfoTable WHERE eid IN (SELECT DISTINCT(:emailId) FROM AttachmentInfoTable)")
    abstract fun getAttachmentsOfEmail(emailId: String): LiveData<List<AttachmentInfoTable>>

    @Query("SELECT * FROM AttachmentInfoTable WHERE eid IN (SELECT DISTINCT(:emailId) FROM AttachmentInfoTable)")
    abstract fun getAttachmentsOfEmailSync(emailId: String): List<AttachmentInfoTable>

    private fun deleteAttachments(context: Context, attachmentInfoTables: List<AttachmentInfoTable>) {
        AppDatabase.getInstance(context).attachmentInfoDao().delete(attachmentInfoTables)
    }

    fun isEmailBodyEmpty(context: Context, emailTable: EmailTable): Boolean {
        val instance = AppDatabase.getInstance(context)
        val mailHtmlOfEmailSync = instance.mailHtmlDao().getMailHtmlOfEmailSync(emailTable.eid)
        val mailTextOfEmailSync = instance.mailTextDao().getMailTextOfEmailSync(emailTable.eid)
        val mailTextOnlyOfEmailSync = instance.mailTextOnlyDao().getMailTextOnlyOfEmailSync(emailTable.eid)
        return mailHtmlOfEmailSync.isEmpty() && mailTextOfEmailSync.isEmpty() && mailTextOnlyOfEmailSync.isEmpty()
    }

    /**
     * True when at least one row has this eid.
     */
    fun checkIfEmailExist(emailId: String): Boolean {
        return getEmailByIdCountSync(emailId) > 0
    }

    /**
     * Returns false without writing anything when the eid is already stored, so a mail that is
     * fetched twice is not duplicated. Otherwise it inserts a header row marked unread, not
     * deleted and with details not loaded, then the body and the attachment info, and returns
     * true.
     */
    suspend fun addEmailIfNoExist(context: Context, emailAddress: String, mail: ExtendedMail): Boolean {
        if (checkIfEmailExist(mail.mailId)) {
            return false
        }
        insertSuspended(
                EmailTable(
                        emailAddress,
                        eid = mail.mailId,
                        isChecked = false,
                        mailFrom = mail.mailFrom,
                        mailSubject = mail.mailSubject,
                        timestamp = mail.mailTimestamp,
                        isDeleted = false,
                        preview = mail.preview,
                        isDetailsLoaded = false
                )
        )
        // Body rows are written after the header row, and each of the three forms is chunked
        // separately by splitIntoChunks.
        divideAndInsertTextOnly(context, mail.mailTextOnly, mail.mailId)
        divideAndInsertText(context, mail.mailText, mail.mailId)
        divideAndInsertHtml(context, mail.mailHtml, mail.mailId)
        addAttachmentInfo(context, mail)
        return true
    }

    /**
     * Removes every body chunk of all three kinds and the attachment info for the eid; the
     * EmailTable row itself stays.
     */
    fun cleanUpMailBody(context: Context, emailId: String) {
        val mailHtmlDao = AppDatabase.getInstance(context).mailHtmlDao()
        val mailTextDao = AppDatabase.getInstance(context).mailTextDao()
        val mailTextOnlyDao = AppDatabase.getInstance(context).mailTextOnlyDao()
        val attachmentInfoDao = AppDatabase.getInstance(context).attachmentInfoDao()
        mailHtmlDao.removeHtmlOfEmail(emailId)
        mailTextDao.removeTextOfEmail(emailId)
        mailTextOnlyDao.removeTextOnlyOfEmail(emailId)
        attachmentInfoDao.removeAttachmentsOfEmail(emailId)
    }

    /**
     * A null attachment list adds nothing. Each entry and its filename must be non-null, or !!
     * throws NullPointerException and the entries inserted before it stay in the table.
     */
    private fun addAttachmentInfo(context: Context, mail: ExtendedMail) {
        if (mail.attachmentInfo != null) {
            for (information in mail.attachmentInfo!!) {
                val attachmentInfoTable = AttachmentInfoTable(mail.mailId, information!!.filename!!, information.id, information.size, information.mimeType, information.cid)
                AppDatabase.getInstance(context).attachmentInfoDao().insert(attachmentInfoTable)
            }
        }
    }

    // The body is split into chunks, each stored as its own row
    private suspend fun divideAndInsertHtml(context: Context, body: String, mailId: String) {
        // Chunks are inserted in list order, one suspended insert per chunk.
        val chunks = splitIntoChunks(body)
        for (chunk in chunks) {
            val table = MailHtmlTable(chunk, mailId)
            AppDatabase.getInstance(context).mailHtmlDao().insertSuspended(table)
        }
    }

    /**
     * Same chunking as divideAndInsertHtml, stored as MailTextTable rows.
     */
    private suspend fun divideAndInsertText(context: Context, body: String, mailId: String) {
        val chunks = splitIntoChunks(body)
        for (chunk in chunks) {
            val table = MailTextTable(chunk, mailId)
            AppDatabase.getInstance(context).mailTextDao().insertSuspended(table)
        }
    }

    /**
     * Same chunking again, stored as MailTextOnlyTable rows.
     */
    private suspend fun divideAndInsertTextOnly(context: Context, body: String, mailId: String) {
        val chunks = splitIntoChunks(body)
        for (chunk in chunks) {
            val table = MailTextOnlyTable(chunk, mailId)
            AppDatabase.getInstance(context).mailTextOnlyDao().insertSuspended(table)
        }
    }

    /**
     * Marks the row loaded, then deletes the existing body and attachment rows before inserting
     * the new ones, so repeated calls replace the body instead of adding a second copy of each
     * chunk. If no EmailTable row has this eid, setEmailDetailsLoaded changes nothing, but the
     * body rows are still written.
     */
    suspend fun updateEmailTableBody(context: Context, mail: ExtendedMail) {
        Logger.log(BaseDao.TAG, "updateEmailTableBody ${mail.mailId}")
        setEmailDetailsLoaded(mail.mailId)
        Logger.log(BaseDao.TAG, "after setEmailDetailsLoaded ")
        cleanUpMailBody(context, mail.mailId)
        divideAndInsertTextOnly(context, mail.mailTextOnly, mail.mailId)
        divideAndInsertText(context, mail.mailText, mail.mailId)
        divideAndInsertHtml(context, mail.mailHtml, mail.mailId)
        addAttachmentInfo(context, mail)
        Logger.log(BaseDao.TAG, "after updateEmailTableBody ${mail.mailId}")
    }

    /**
     * Reads the rows by eid and writes the first one back with isDetailsLoaded = true; an empty
     * result means no change.
     */
    fun setEmailDetailsLoaded(mailId: String) {
        val emailByIdSync = getEmailByIdSync(mailId)
        if (emailByIdSync.isNotEmpty()) {
            val emailTable = emailByIdSync[0]
            emailTable.isDetailsLoaded = true
            update(emailTable)
        }
    }

    /**
     * Mutates the object passed in, so callers holding it also see isChecked = true; update writes
     * the row that matches its key.
     */
    fun updateAsRead(emailTable: EmailTable) {
        emailTable.isChecked = true
        update(emailTable)
        Logger.log(BaseDao.TAG, "after update ")
    }

    /**
     * Soft delete: the row stays with isDeleted = true, which drops it from every query that
     * filters on isDeleted = 0. Its attachment info is removed, but its body chunks are kept.
     */
    fun setEmailDeleteAndRemoveAttachments(context: Context, emailTable: EmailTable) {
        AppDatabase.getInstance(context).attachmentInfoDao().removeAttachmentsOfEmail(emailTable.eid)
        emailTable.isDeleted = true
        update(emailTable)
    }
}
