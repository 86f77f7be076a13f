package com.cleversolutions.adapters.inmobi

import com.cleversolutions.ads.android.CAS
import com.cleversolutions.ads.bidding.BidError
import com.cleversolutions.ads.mediation.MediationAd
import com.inmobi.ads.InMobiAdRequestStatus

/** The extras InMobi gets with each request: who mediates it. */
internal fun createExtras(agent: MediationAd): Map<String, String> =
    mapOf("tp" to "cas", "tp-ver" to CAS.version)

/** InMobi's status as a mediation error: no fill is 3, no connection 2. */
internal fun InMobiAdRequestStatus.toBidError() = when (statusCode) {
    InMobiAdRequestStatus.StatusCode.NO_FILL -> BidError(3, "No Fill")
    InMobiAdRequestStatus.StatusCode.NETWORK_UNREACHABLE -> BidError(2, "No connection")
    else -> BidError(0, message)
}
