package com.cleversolutions.basement

import android.os.Handler

/**
 * A scheduled job that can be cancelled while it waits.
 */
interface CancellableRunnable : Runnable {
    val isActive: Boolean
    fun cancel()
    fun attachHandler(handler: Handler?)
}

/**
 * A job that the handler runs again, with the same delay, while it stays active.
 */
interface HandlerTask : Runnable {
    val isActive: Boolean
}
