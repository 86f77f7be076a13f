/*
 * Checks that NonDisposableHandle accepts repeated dispose calls, has no parent, and answers false
 * when told a child was cancelled.
 */
package job.handles

import kotlinx.coroutines.CancellationException
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test

class NonDisposableHandleTest {
    @Test
    fun hasNoParentIgnoresDisposeAndLeavesCancelledChildrenUnhandled() {
        NonDisposableHandle.dispose()
        NonDisposableHandle.dispose()
        assertNull(NonDisposableHandle.parent)
        assertFalse(NonDisposableHandle.childCancelled(CancellationException("child")))
    }
}
