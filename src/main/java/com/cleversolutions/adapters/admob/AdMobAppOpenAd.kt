/*
 * Describes an AdMob app-open network adapter with fixed metadata: priority and price are zero,
 * the ad type is None, and the creative id is whatever responseId currently holds.
 */
package com.cleversolutions.adapters.admob

import com.cleversolutions.ads.AdType
import com.cleversolutions.ads.mediation.AppOpenAd
import com.cleversolutions.ads.mediation.NetworkAdapter
import com.google.android.gms.ads.AdRequest

internal class AdMobAppOpenAd(
    private val adUnit: String,
    private val request: AdRequest.Builder
): NetworkAdapter("AdMob"), AppOpenAd {

    private var responseId: String? = null

    init {
        priority = 0
    }

    override val price = 0.0

    override fun version() = "21.3.0"

    override val adType = AdType.None

    override val creativeId get() = responseId
}
