/*
 * Runs the periodic mailbox check job against the shared mail back end and checks what it does to
 * the stored token, mailboxes and domains. runJob starts the service the way the job scheduler
 * would and pumps the main looper until the job finishes. It then records the job's reschedule
 * flag, which every test expects to be false. For a free user, the job keeps a token the server
 * accepts and replaces one it refuses. For a premium user, it saves domains and creates a mailbox
 * only when needed. With the server down, both paths still finish.
 */
package com.renrario.pro.services

import android.app.job.JobParameters
import android.os.Bundle
import android.os.Looper
import android.os.PersistableBundle
import app.autofill.hints.AdCounterStore
import app.autofill.hints.LicenseChecker
import app.autofill.hints.PrefsUtils
import app.callback.RestApiFactory
import com.renrario.pro.db.AppDatabase
import com.renrario.pro.db.MailboxTable
import mailbackend.MailBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CheckAutofillMailboxPeriodicServiceTest {
    private val backend = MailBackend.shared
    private val ctx = RuntimeEnvironment.getApplication()
    private val db = AppDatabase.getInstance(ctx)
    /** The needsReschedule flag of each jobFinished the scheduler got. */
    private val finished = ArrayList<Boolean>()

    @Before
    fun clearTables() = db.clearAllTables()

    /** Starts the job as the scheduler does and runs the main looper until the job reports it is done. */
    private fun runJob() {
        // Only job id 1 and the empty extras are given values; the remaining arguments are null,
        // false or zero.
        val params = JobParameters(null, null, 1, PersistableBundle(), Bundle(), null, 0,
            false, false, false, null, null, null)
        val service = Robolectric.buildService(CheckAutofillMailboxPeriodicService::class.java).create().get()
        // onStartJob returning true means the work goes on asynchronously and ends with
        // jobFinished.
        assertTrue(service.onStartJob(params))
        val job = shadowOf(service)
        val deadline = System.currentTimeMillis() + 10_000
        while (!job.isJobFinished && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // A job that misses the 10 s deadline adds no entry, so the final comparison of the list
        // catches it.
        if (job.isJobFinished) finished.add(job.isRescheduleNeeded)
    }

    /**
     * Writes a purchase JSON for the premium product straight into preferences under
     * LicenseChecker's purchase key.
     */
    private fun premium() = PrefsUtils.putString(ctx, LicenseChecker.PURCHASE, "{\"productId\":\"premium\"}")

    @Test
    fun aValidTokenIsKeptAndARefusedOneGetsANewMailboxWithSavedTimes() {
        // A real token is fetched from the free host, so the job starts with one the server
        // accepts.
        val token = RestApiFactory.createForPlan(ctx, false).openMailbox(null).blockingFirst().token
        AdCounterStore.session.saveToken(ctx, token)
        runJob()
        assertEquals(token, AdCounterStore.session.getAuthToken(ctx))

        AdCounterStore.session.saveToken(ctx, "refused")
        runJob()
        val renewed = AdCounterStore.session.getAuthToken(ctx)!!
        assertNotEquals("refused", renewed)
        // blockingFirst throws if the server rejects the renewed token, which fails the test.
        RestApiFactory.createForPlan(ctx, false).verifyMailbox(renewed).blockingFirst()
        assertTrue(db.mailboxDao().getDefaultMailboxOnly()!!.endTime > System.currentTimeMillis())
        assertEquals(listOf(false, false), finished)
    }

    @Test
    fun forAPremiumUserTheDomainsAreSavedAndAMailboxIsCreatedOnlyWhenNoneIsThereAndWithinTheLimit() {
        premium()
        runJob()
        assertEquals(listOf("mail.test"), db.domainDao().getDomainsSync().map { it.domain })
        assertEquals("mail.test", db.mailboxDao().mailboxesSync.single().domain)
        runJob()
        // The second run finds the existing mailbox and creates none.
        assertEquals(1, db.mailboxDao().mailboxesSync.size)

        db.mailboxDao().deleteAll()
        // Four mailboxes already exist in another domain, and the job must not add a fifth.
        repeat(4) { db.mailboxDao().insert(MailboxTable("u$it@other.test", "u$it", "other.test", false)) }
        runJob()
        assertEquals(4, db.mailboxDao().mailboxesSync.size)
        assertEquals(listOf(false, false, false), finished)
    }

    @Test
    fun withTheServerUnreachableTheJobStillFinishesOnBothBranches() {
        AdCounterStore.session.saveToken(ctx, "any")
        // The back end is restarted in finally, so later tests in this JVM find it running even if
        // runJob throws.
        backend.stop()
        try {
            runJob()
            premium()
            runJob()
        } finally {
            backend.start()
        }
        assertEquals(listOf(false, false), finished)
    }
}
