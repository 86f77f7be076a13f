/*
 * Keeps the mediation name and info provider for a unit whose bids come through another mediation.
 * It has no agent of its own, so createAgent throws NotImplementedError whenever it is called.
 */
package com.cleversolutions.internal.bidding

import com.cleversolutions.ads.bidding.BidAd
import com.cleversolutions.ads.mediation.MediationAd
import com.cleversolutions.ads.mediation.MediationInfoProvider

/**
 * A network's bids through another mediation, named in the network's settings.
 */
internal class CrossMediationBidUnit(
    adFormat: Int,
    private val info: MediationInfoProvider,
    private val mediation: String
) : BidAd(adFormat, info) {

    fun getMediation() = mediation

    fun getInfoProvider() = info

    override fun createAgent(): MediationAd = throw NotImplementedError("Cross mediation has no agent")
}
