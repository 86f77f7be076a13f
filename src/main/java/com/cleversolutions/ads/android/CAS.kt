package com.cleversolutions.ads.android

import android.content.Context
import com.cleversolutions.ads.AdSettings
import com.cleversolutions.ads.TargetingOptions
import com.cleversolutions.internal.CasSdk
import com.cleversolutions.internal.InitBuilder

/**
 * Entry point of the mediation SDK: global settings and the builder of a manager.
 */
object CAS {
    const val version = "1.0"

    val settings = AdSettings()

    internal val sdk = CasSdk()

    val targeting = TargetingOptions()

    /**
     * Starts building a manager: `CAS.buildManager(app).apply { testMode = true }.initialize()`.
     */
    @JvmStatic
    fun buildManager(context: Context): InitBuilder = InitBuilder(context.applicationContext)
}
