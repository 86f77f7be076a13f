/*
 * Acts as a timer that marks a RetryPolicy as timed out if its load runs too long. schedule starts
 * the load and posts the timer on the worker thread; run or cancel ends it, clearing the unit so
 * isActive turns false. The unit is held weakly, so a collected unit reads as inactive.
 */
package com.cleversolutions.internal.mediation

import android.os.Handler
import com.cleversolutions.basement.CancellableRunnable
import com.cleversolutions.basement.ThreadDispatcher
import com.cleversolutions.internal.BackoffConfig
import java.lang.ref.WeakReference

/**
 * Timeout manager for RetryPolicy
 */
open class LoadTimeout : CancellableRunnable {

    private var unitRef: WeakReference<RetryPolicy>? = null
    private var attachedHandler: Handler? = null

    open val handler: Handler?
        get() = attachedHandler

    /**
     * Is unit still active.
     * Special method for fast-check unit state
     */
    override val isActive: Boolean
        get() = unitRef?.get() != null

    /**
     * Clears the unit first, so a run that still fires finds nothing to mark.
     */
    override fun cancel() {
        unitRef = null
        handler?.removeCallbacks(this)
        attachHandler(null)
    }

    override fun attachHandler(handler: Handler?) {
        attachedHandler = handler
    }

    /**
     * The delay is the base delay divided by divisor, so divisor 2 halves the wait.
     */
    open fun schedule(unit: RetryPolicy, divisor: Long) {
        unit.beginLoad()
        unitRef = WeakReference(unit)
        // divisor must be non-zero because the base delay is divided by it.
        ThreadDispatcher.runOnWorkerDelayed(BackoffConfig.Defaults.baseDelay() / divisor, this)
    }

    /**
     * True when no unit is held or the held unit is this one.
     */
    fun isCurrent(unit: RetryPolicy): Boolean {
        val current = unitRef?.get()
        return current == null || current == unit
    }

    override fun run() {
        attachHandler(null)
        unitRef?.get()?.markTimedOut()
        unitRef = null
    }

}
