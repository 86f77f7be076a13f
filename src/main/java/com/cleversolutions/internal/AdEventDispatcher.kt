/*
 * Keeps one fullscreen callback per manager. The map holds managers weakly, so an entry goes once
 * its manager is collected, and attaching again replaces the earlier callback.
 */
package com.cleversolutions.internal

import com.cleversolutions.ads.AdCallback
import com.cleversolutions.internal.mediation.AdManagerImpl
import java.util.WeakHashMap

/**
 * Callbacks attached to managers for every fullscreen event.
 */
internal object AdEventDispatcher {
    private val callbacks = WeakHashMap<AdManagerImpl, AdCallback>()

    fun attachCallback(manager: AdManagerImpl, callback: AdCallback) {
        callbacks[manager] = callback
    }

    fun detach(manager: AdManagerImpl) {
        callbacks.remove(manager)
    }

    fun clear() {
        callbacks.clear()
    }
}
