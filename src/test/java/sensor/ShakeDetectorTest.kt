/*
 * Feeds accelerometer readings to ShakeDetector and counts calls to its listener. A reading with
 * no sideways force leaves the listener alone, while a strong one calls it. Once CrashGuard is
 * enabled, a listener that throws gets the detector shielded, and later shakes no longer reach the
 * listener. CrashGuard's private enabled flag is read and restored by reflection around that part.
 */
package sensor

import android.hardware.Sensor
import android.hardware.SensorManager
import crash.guard.CrashGuard
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
class ShakeDetectorTest {
    /**
     * Z carries only gravity, so x alone decides whether a reading is a shake.
     */
    private fun reading(x: Float) = SensorEventBuilder.newBuilder()
        .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        .setValues(floatArrayOf(x, 0f, SensorManager.GRAVITY_EARTH)).build()

    @Test
    fun aShakeReachesTheListenerRestDoesNotAndAShieldedDetectorCallsNothingMore() {
        var shakes = 0
        val detector = ShakeDetector()
        detector.setListener(object : ShakeDetector.OnShakeListener {
            override fun onShake() {
                if (++shakes == 2) throw IllegalStateException("listener failed")
            }
        })
        detector.onSensorChanged(reading(0f))
        assertEquals(0, shakes)
        detector.onSensorChanged(reading(25f))
        assertEquals(1, shakes)

        // CrashGuard has no way back from enable(): the switch is put back as found, for the
        // other tests of this JVM.
        val enabled = CrashGuard::class.java.getDeclaredField("enabled").apply { isAccessible = true }
        val before = enabled.getBoolean(null)
        CrashGuard.enable()
        try {
            // This second shake makes the listener throw; the guard catches it and shields the
            // detector.
            detector.onSensorChanged(reading(25f))
            assertTrue(CrashGuard.isShielded(detector))
            detector.onSensorChanged(reading(25f))
            // The count staying at 2 shows the shielded detector ignored the last shake.
            assertEquals(2, shakes)
        } finally {
            enabled.setBoolean(null, before)
        }
    }
}
