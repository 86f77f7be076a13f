package com.cleversolutions.internal

import com.cleversolutions.ads.AdCallback
import com.cleversolutions.internal.mediation.MediationManager2
import java.util.WeakHashMap

/**
 * Callbacks attached to managers for every fullscreen event.
 */
internal object AdEventDispatcher {
    private val callbacks = WeakHashMap<MediationManager2, AdCallback>()

    fun attachCallback(manager: MediationManager2, callback: AdCallback) {
        callbacks[manager] = callback
    }

    fun detach(manager: MediationManager2) {
        callbacks.remove(manager)
    }

    fun clear() {
        callbacks.clear()
    }
}
