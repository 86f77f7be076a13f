package com.cleversolutions.internal

import android.content.Context
import com.cleversolutions.ads.AdManager
import com.cleversolutions.ads.InitializationListener
import com.cleversolutions.internal.mediation.AdManagerImpl

/**
 * Settings of a new manager; initialize() creates it. Test mode uses demo settings and reaches no
 * settings server.
 */
class InitBuilder(val context: Context?) {
    var managerId = ""
    /** Bits of the enabled formats: 1 banner, 2 interstitial, 4 rewarded. */
    var enabledPlacements = 7
    var initListener: InitializationListener? = null
    var testMode = false
    var settingsUrl: String? = null
    var cacheKey: String? = null
    var userId = ""
    val configValues = HashMap<String, String>()

    init {
        context?.let { AppLifecycle.attach(it) }
    }

    fun initialize(): AdManager = AdManagerImpl(this)
}
