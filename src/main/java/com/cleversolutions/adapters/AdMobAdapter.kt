/*
 * Adds Google Mobile Ads to the mediation as a waterfall network. Initialization makes no SDK call
 * and reports success at once. Each format reads its "id" from the network's settings and hands
 * it, with a new AdRequest.Builder, to the matching agent.
 */
package com.cleversolutions.adapters

import com.cleversolutions.adapters.admob.AdMobBannerAgent
import com.cleversolutions.adapters.admob.AdMobInterstitialAgent
import com.cleversolutions.adapters.admob.AdMobRewardedAgent
import com.cleversolutions.ads.AdRequestParams
import com.cleversolutions.ads.mediation.MediationAd
import com.cleversolutions.ads.mediation.MediationInfoProvider
import com.cleversolutions.ads.mediation.MediationNetwork
import com.cleversolutions.ads.mediation.ViewMediationAd
import com.google.android.gms.ads.AdRequest

/**
 * Google Mobile Ads in the waterfall; ad unit ids come from the network's settings.
 */
class AdMobAdapter : MediationNetwork("AdMob") {
    override val requiredVersion = "21.3.0"
    /**
     * Reports the same constant as requiredVersion, not a value read from the SDK.
     */
    override val versionAndVerify get() = requiredVersion

    override fun initMain() = onInitialized(true, "")

    /**
     * Each call builds a new request builder, so agents share no request state.
     */
    override fun initBanner(info: MediationInfoProvider, size: AdRequestParams): ViewMediationAd =
        AdMobBannerAgent(info.config.getBannerValue("id"), AdRequest.Builder(), false)

    override fun initInterstitial(info: MediationInfoProvider): MediationAd =
        AdMobInterstitialAgent(info.config.getInterstitialValue("id"), AdRequest.Builder())

    override fun initRewarded(info: MediationInfoProvider): MediationAd =
        AdMobRewardedAgent(info.config.getRewardValue("id"), AdRequest.Builder())
}
