/*
 * Every event goes through log, which writes one info line under the CAS tag, prefixed with the id
 * of the manager attached last. Until attach runs, lines carry an empty id.
 */
package com.cleversolutions.internal

import android.util.Log
import com.cleversolutions.ads.mediation.MediationAd
import com.cleversolutions.internal.mediation.AdManagerImpl

/**
 * Writes the SDK's analytics events to the log, tagged with the attached manager.
 */
internal object EventLogger {
    private var managerId = ""

    fun attach(manager: AdManagerImpl) {
        managerId = manager.managerId
    }

    fun log(event: String, value: String) {
        Log.i("CAS", "[$managerId] Event $event: $value")
    }

    fun logError(error: Throwable, where: String) {
        log("Error", "$where: $error")
    }

    fun logImpression(ad: MediationAd) {
        log("Impression", "${ad.adType.name} ${ad.networkName} ${ad.revenue}")
    }

    /**
     * Revenue is appended only when withRevenue is set, so the same ad logs with or without its
     * revenue at the end.
     */
    fun logEvent(ad: MediationAd, action: String, waterfall: String, withRevenue: Boolean) {
        log(action, "${ad.adType.name} ${ad.networkName} $waterfall" + if (withRevenue) " ${ad.revenue}" else "")
    }
}
