package com.cleversolutions.adapters.admob

import com.cleversolutions.ads.AdType
import com.cleversolutions.ads.mediation.AppOpenAd
import com.cleversolutions.ads.mediation.NetworkAdapter
import com.google.android.gms.ads.AdRequest

/**
 * Always reports a price of zero and ad type None, and never assigns responseId, so getResponseId
 * returns null.
 */
internal class AdMobBidder(
    private val adUnit: String,
    private val request: AdRequest.Builder
): NetworkAdapter("AdMob"), AppOpenAd {

    private var responseId: String? = null

    init {
        setPriority(0)
    }

    override fun getPrice() = 0.0

    override fun getVersion() = "21.3.0"

    override fun getAdType() = AdType.None

    override fun getResponseId() = responseId
}
