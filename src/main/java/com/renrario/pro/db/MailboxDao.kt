/*
 * Queries and writes the stored mailboxes. insertNewDefault clears every default flag before
 * inserting the new default, and both steps run in one transaction.
 */
package com.renrario.pro.db

import android.content.Context
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

@Dao
abstract class MailboxDao : BaseDao<MailboxTable?> {

    /**
     * Returns one default row, or null when none is stored; getDefaultMailboxSync returns them
     * all, or an empty list.
     */
    @Query("SELECT * FROM MailboxTable WHERE isDefault = 1 LIMIT 1")
    abstract fun getDefaultMailboxOnly(): MailboxTable?

    @Query("SELECT * FROM MailboxTable WHERE isDefault = 1")
    abstract fun getDefaultMailboxSync(): List<MailboxTable>

    @get:Query("SELECT * FROM MailboxTable")
    abstract val mailboxesSync: List<MailboxTable>

    @Query("SELECT * FROM MailboxTable WHERE fullEmailAddress = :address")
    abstract fun getMailbox(address: String): MailboxTable?

    @Query("DELETE FROM MailboxTable")
    abstract fun deleteAll()

    @Query("UPDATE MailboxTable SET isDefault = 0")
    abstract fun clearDefault()

    /** An unknown mailbox counts as expired. */
    fun isMailboxExpired(context: Context, address: String): Boolean = getMailbox(address)?.isExpired ?: true

    @Transaction
    open fun insertNewDefault(mailbox: MailboxTable) {
        // Clearing first leaves the inserted mailbox as the only default, even when insert
        // replaces a row with the same address.
        clearDefault()
        mailbox.isDefault = true
        insert(mailbox)
    }

    @Transaction
    open fun insertNewDefaultRemoveOthers(context: Context, mailbox: MailboxTable) {
        // Deleting every row first leaves the new mailbox as the only stored one.
        deleteAll()
        insertNewDefault(mailbox)
    }
}
