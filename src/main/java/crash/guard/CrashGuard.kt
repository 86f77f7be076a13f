/*
 * Tracks objects whose code has failed. After enable() is called, report adds the object to a weak
 * set that isShielded checks, logs the throwable through ExceptionLogger and CrashReporting when
 * Facebook app-event auto-logging is on, and then passes it to postToMainThread. That method posts
 * a rethrow to the main looper only when isEnabled() is true.
 */
package crash.guard

import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting
import com.facebook.FacebookSdk
import instrument.CrashReporting
import instrument.ExceptionLogger
import java.util.Collections
import java.util.WeakHashMap

object CrashGuard {
    /**
     * The set is weakly keyed, so an entry drops out once its object is otherwise unreachable.
     */
    private val shieldedObjects =
        Collections.newSetFromMap(WeakHashMap<Any, Boolean>())
    private var enabled = false

    @JvmStatic
    @VisibleForTesting
    fun isEnabled(): Boolean {
        return false
    }

    @JvmStatic
    fun enable() {
        enabled = true
    }

    @JvmStatic
    fun isShielded(obj: Any): Boolean {
        return shieldedObjects.contains(obj)
    }

    @JvmStatic
    fun report(t: Throwable?, obj: Any) {
        if (!enabled) return

        shieldedObjects.add(obj)

        // Log the throwable
        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            ExceptionLogger.log(t)
            CrashReporting.Builder.build(t, CrashReporting.ErrorOrigin.CrashShield).save()
        }

        // Creates a RuntimeException and throws it on the main thread
        postToMainThread(t)
    }

    @JvmStatic
    @VisibleForTesting
    fun postToMainThread(t: Throwable?) {
        // Post an exception to the main thread
        if (isEnabled()) Handler(Looper.getMainLooper()).post { throw RuntimeException(t) }
    }
}
