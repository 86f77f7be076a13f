/*
 * Detects shakes by turning the first three sensor values into multiples of standard gravity and
 * calling the listener when their combined magnitude is above a fixed threshold. Each entry point
 * returns early when CrashGuard reports this instance as shielded, and it reports any throwable
 * instead of rethrowing it.
 */
package sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import crash.guard.CrashGuard
import kotlin.math.sqrt

class ShakeDetector : SensorEventListener {
    interface OnShakeListener {
        fun onShake()
    }

    private var listener: OnShakeListener? = null

    fun setListener(listener: OnShakeListener?) {
        if (CrashGuard.isShielded(this)) return
        try {
        this.listener = listener
        } catch (t: Throwable) {
            CrashGuard.report(t, this)
        }
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (CrashGuard.isShielded(this)) return
        try {
        // The listener is read once into a local so the null check and the call use the same
        // reference.
        val currentListener = listener
        if (currentListener != null) {
            // This expects at least three values. An event with fewer values throws, and
            // CrashGuard reports the error.
            val x = event.values[0]
            val y = event.values[1]
            val z = event.values[2]
            // Acceleration per axis in units of g; a shake is a total above the threshold.
            val gX = (x / SensorManager.GRAVITY_EARTH).toDouble()
            val gY = (y / SensorManager.GRAVITY_EARTH).toDouble()
            val gZ = (z / SensorManager.GRAVITY_EARTH).toDouble()
            // At rest the magnitude is about 1. With values of about (19.6, 9.8, 9.8), the axes
            // are about 2, 1 and 1 g, giving sqrt(6), about 2.45, which is above 2.3 and counts as
            // a shake.
            val gForce = sqrt(gX * gX + gY * gY + gZ * gZ)
            // Every event above the threshold calls onShake; this code does no time-based
            // filtering.
            if (gForce > SHAKE_THRESHOLD) {
                currentListener.onShake()
            }
        }
        } catch (t: Throwable) {
            CrashGuard.report(t, this)
        }
    }

    /**
     * Accuracy changes are ignored.
     */
    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        if (CrashGuard.isShielded(this)) return
        try {
        } catch (t: Throwable) {
            CrashGuard.report(t, this)
        }
    }

    companion object {
        private const val SHAKE_THRESHOLD = 2.3
    }
}
