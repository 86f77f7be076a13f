package com.cleversolutions.internal.mediation

import android.content.Context
import com.cleversolutions.ads.mediation.MediationAd

/**
 * Where an ad unit logs and finds its context.
 */
interface Logger {
    val context: Context?
    fun log(message: String, verbose: Boolean = false)
    /** Logs a warning. */
    fun logWarning(message: String)
    /** The ad's state changed. */
    fun reportStatus(agent: MediationAd)
}

interface MediationEventSink {
    fun onMediationLoaded(agent: MediationAd)
    fun onMediationFailed(agent: MediationAd)
}
