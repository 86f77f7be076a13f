/*
 * Checks CrashGuard.report. Before enable it shields nothing. Afterwards it shields the given
 * object without rethrowing. It logs under the ExceptionLogger tag only while the Facebook SDK's
 * automatic app event logging is on.
 */
package crash.guard

import android.os.Looper
import com.facebook.FacebookSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class CrashGuardTest {
    @Test
    fun reportShieldsOnlyOnceEnabledLogsWhenAutoLoggingIsOnAndNeverRethrows() {
        val early = Any()
        CrashGuard.report(RuntimeException("early"), early)
        assertFalse(CrashGuard.isShielded(early))

        CrashGuard.enable()
        val logged = Any()
        val quiet = Any()
        CrashGuard.report(IllegalStateException("boom"), logged) // auto-logging is on by default
        FacebookSdk.setAutoLogAppEventsEnabled(false) // turning it back on needs an initialised SDK
        CrashGuard.report(IllegalStateException("quiet"), quiet)
        // Pending main-looper work runs before the shield and log checks.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(CrashGuard.isShielded(quiet) && CrashGuard.isShielded(logged))
        assertFalse(CrashGuard.isShielded(early))
        // Only the exception reported while auto-logging was on was logged.
        assertEquals(listOf("boom"), ShadowLog.getLogsForTag("ExceptionLogger").map { it.throwable?.message })
    }
}
