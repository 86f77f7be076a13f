package com.cleversolutions.internal.mediation

import kotlin.math.min

/**
 * Load state of an ad unit or bidder, with the time of the current load and a back-off after
 * errors. States: 0 ready, 1 pending, 2 loading, 3 error, 4 timeout, 5 init failed,
 * 6 not supported, 7 ignored, 8 skipped.
 */
abstract class RetryPolicy {
    var state = 1
    private var startedAt = 0L
    private var retryAt = 0L
    private var failures = 0

    val elapsedMillis: Long
        get() = System.currentTimeMillis() - startedAt

    val isAvailable: Boolean
        get() = state == 0

    /** Not loading, not disabled for good, and not waiting out an error's back-off. */
    fun canLoad(): Boolean = when (state) {
        2, 5, 6, 7, 8 -> false
        3 -> System.currentTimeMillis() >= retryAt
        else -> true
    }

    /** Begins a load. */
    open fun beginLoad() {
        state = 2
        startedAt = System.currentTimeMillis()
    }

    /** The load succeeded. */
    open fun markLoaded() {
        state = 0
        failures = 0
    }

    open fun onRequestSuccess() = markLoaded()

    /** The load timed out. */
    open fun markTimedOut() {
        state = 4
        onRequestTimeout()
    }

    open fun onRequestTimeout() {}

    fun markReady() {
        state = 0
    }

    /**
     * The load failed: no new load before the timeout, which grows with each failure in a row up
     * to maxFailures times.
     */
    open fun scheduleRetry(timeoutMs: Long, maxFailures: Int) {
        state = 3
        failures++
        retryAt = System.currentTimeMillis() + if (timeoutMs > 0) timeoutMs * min(failures, maxFailures) else 0
    }
}
