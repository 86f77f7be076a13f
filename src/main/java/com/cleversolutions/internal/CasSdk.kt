package com.cleversolutions.internal

import android.content.Context

/**
 * SDK-wide state: where settings come from, and the settings applied last.
 */
class CasSdk {
    /** No settings server is set by default: the app names one through the builder. */
    val defaultSettingsUrl = ""
    val defaultCacheKey = ""

    var config: AdsInternalConfig? = null
        private set

    fun applyConfig(context: Context, config: AdsInternalConfig) {
        this.config = config
    }
}
