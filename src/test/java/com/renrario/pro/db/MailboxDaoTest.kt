/*
 * Exercises the mailbox and domain DAOs against the app's Room database under Robolectric. Before
 * each test, clear empties every table. The helpers in SaveLogicUtils and AppConfig are then
 * judged only by what the DAOs read back. The tests cover which mailbox is the default, how expiry
 * follows the stored times, and how domain rows are saved and removed.
 */
package com.renrario.pro.db

import app.autofill.hints.AppConfig
import app.autofill.hints.SaveLogicUtils
import com.renrario.pro.api.models.answers.DomainExpire
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MailboxDaoTest {
    private val ctx = RuntimeEnvironment.getApplication()
    /**
     * The database is a shared singleton, so rows from earlier tests stay unless the tables are
     * cleared before each test.
     */
    private val db = AppDatabase.getInstance(ctx)
    private val mailboxDao = db.mailboxDao()

    @Before
    fun clear() = db.clearAllTables()

    @Test
    fun defaultMailboxesAndExpiry() {
        assertTrue(SaveLogicUtils.insertDefaultMailbox(ctx, MailboxTable("a@x.org", "a", "x.org", true)))
        assertEquals("a@x.org", mailboxDao.getDefaultMailboxOnly()!!.fullEmailAddress)
        // Even though it is passed a false flag, b becomes the only default, while a keeps its
        // row: one default and two mailboxes.
        mailboxDao.insertNewDefault(MailboxTable("b@x.org", "b", "x.org", false))
        assertEquals(listOf("b@x.org"), mailboxDao.getDefaultMailboxSync().map { it.fullEmailAddress })
        assertEquals(2, mailboxDao.mailboxesSync.size)
        // This variant also deletes every other row, so c is left as the only mailbox.
        mailboxDao.insertNewDefaultRemoveOthers(ctx, MailboxTable("c@x.org", "c", "x.org", false))
        assertEquals(listOf("c@x.org"), mailboxDao.mailboxesSync.map { it.fullEmailAddress })
        val now = System.currentTimeMillis()
        // The start is 2 s ago and the end 1 s ago, so the end is past and c counts as expired,
        // while the start time is still stored as given.
        SaveLogicUtils.updateMailboxTimes(ctx, mailboxDao.getMailbox("c@x.org")!!, now - 2000, now - 1000)
        assertTrue(mailboxDao.isMailboxExpired(ctx, "c@x.org"))
        assertEquals(now - 2000, mailboxDao.getMailbox("c@x.org")!!.startTime)
        SaveLogicUtils.updateMailboxTimes(ctx, mailboxDao.getMailbox("c@x.org")!!, now, now + 60_000)
        assertFalse(mailboxDao.isMailboxExpired(ctx, "c@x.org"))
        // An address with no row at all is reported as expired.
        assertTrue(mailboxDao.isMailboxExpired(ctx, "unknown@x.org"))
    }

    @Test
    fun freeMailboxOpenedBySplashIsStoredLiveAndCurrent() {
        // as the splash presenter does after the mail host opened the mailbox
        val table = AppConfig.getOrCreateMailbox(ctx, "new@x.org")!!
        // Using the current sync time as the end time must leave the box live, and it must also be
        // the app's current and default mailbox.
        SaveLogicUtils.updateMailboxTimes(ctx, table, System.currentTimeMillis(), AppConfig.currentSyncTime())
        assertEquals("new@x.org", AppConfig.getMailbox(ctx))
        assertEquals("new@x.org", mailboxDao.getDefaultMailboxOnly()!!.fullEmailAddress)
        assertFalse(mailboxDao.isMailboxExpired(ctx, "new@x.org"))
    }

    @Test
    fun domainsSavedAndRemoved() = runBlocking {
        // The saved list keeps input order; x.org has no exp, and y.org has 5.
        val saved = SaveLogicUtils.saveDomainsTables(ctx, listOf(DomainExpire("x.org", null, "free", "active"), DomainExpire("y.org", 5L, "free", "active")))
        assertEquals(listOf("x.org", "y.org"), saved.map { it.domain })
        // A row inserted straight through the DAO survives when a different domain is removed by
        // name.
        db.domainDao().insert(DomainTable("mine.org", null, "external", "dns_verified"))
        db.domainDao().removeDomain("x.org")
        assertEquals(setOf("y.org", "mine.org"), db.domainDao().getDomainsSync().map { it.domain }.toSet())
        assertEquals(5L, db.domainDao().getDomainsSync().first { it.domain == "y.org" }.exp)
    }
}
