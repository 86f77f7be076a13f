package app.random

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.ThreadLocalRandom
import kotlin.concurrent.thread

// Under Robolectric: kotlin.random.Random looks up android.os.Build when it is first loaded, and on
// the plain JVM that leaves Build broken for every Robolectric test run after it in the same JVM.
@RunWith(RobolectricTestRunner::class)
class ThreadRandomTest {
    @Test
    fun eachThreadUsesItsOwnGeneratorAndNextIntStaysInRange() {
        val random = ThreadRandom()
        var sameOnOtherThread = false
        thread { sameOnOtherThread = random.getRandom() === ThreadLocalRandom.current() }.join()
        assertTrue(sameOnOtherThread)
        assertEquals(setOf(-2, -1, 0, 1, 2), (1..200).map { random.nextInt(-2, 3) }.toSet())
    }
}
