/*
 * Gives the SDK a connectivity check and a queue for work that needs a connection. The factory
 * returns either a fallback that treats the device as online, or a ConnectivityMonitor registered
 * as the default network callback. In the latter, work handed over while offline waits in a list,
 * and that list is flushed to the handler when a network becomes available.
 */
package com.cleversolutions.internal

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler

/**
 * Whether the device is online, and work that waits until it is.
 */
interface NetworkMonitor {
    val isConnected: Boolean
    fun runWhenConnected(action: Runnable)
}

internal object NetworkMonitorFactory {

    /** Used until a context is known: counts as online and runs work at once. */
    fun createFallback(): NetworkMonitor = object : NetworkMonitor {
        override val isConnected = true
        override fun runWhenConnected(action: Runnable) = action.run()
    }

    fun create(context: Context, handler: Handler): NetworkMonitor {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return ConnectivityMonitor(manager, handler).apply {
            try {
                // If registration throws, the monitor is still returned. isConnected keeps
                // working, but onAvailable is then never called, so work queued while offline is
                // not flushed.
                manager.registerDefaultNetworkCallback(this, handler)
            } catch (e: Throwable) {
                InternalLogger.e(e, "Network monitor failed")
            }
        }
    }

    private class ConnectivityMonitor(
        private val manager: ConnectivityManager,
        private val handler: Handler
    ) : ConnectivityManager.NetworkCallback(), NetworkMonitor {
        private val waiting = ArrayList<Runnable>()

        @Suppress("DEPRECATION")
        override val isConnected: Boolean
            get() = manager.activeNetworkInfo?.isConnected == true

        override fun runWhenConnected(action: Runnable) {
            // Even when online, the action is posted to the handler rather than run on the
            // caller's thread.
            if (isConnected) handler.post(action)
            else synchronized(waiting) { waiting.add(action) }
        }

        override fun onAvailable(network: Network) {
            // The list is copied and cleared under the lock and posted outside it, so work added
            // meanwhile waits for the next callback instead of being lost.
            val actions = synchronized(waiting) { waiting.toList().also { waiting.clear() } }
            actions.forEach { handler.post(it) }
        }
    }
}
