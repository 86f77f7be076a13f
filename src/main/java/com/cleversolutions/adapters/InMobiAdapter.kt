/*
 * Adds InMobi to the mediation, by bidding or through the waterfall. prepareSettings reads the app
 * id from the settings, and initMain starts the SDK with it and reports success. Each waterfall
 * format turns its configured "id" into a number for its agent. initBidding builds a bidding unit
 * only when the settings give a nonzero placement for the requested format and size.
 */
package com.cleversolutions.adapters

import com.cleversolutions.adapters.inmobi.InMobiBannerAgent
import com.cleversolutions.adapters.inmobi.InMobiBiddingUnit
import com.cleversolutions.adapters.inmobi.InMobiInterstitialAgent
import com.cleversolutions.ads.AdRequestParams
import com.cleversolutions.ads.bidding.BidAd
import com.cleversolutions.ads.mediation.MediationAd
import com.cleversolutions.ads.mediation.MediationInfoProvider
import com.cleversolutions.ads.mediation.MediationNetwork
import com.cleversolutions.ads.mediation.ViewMediationAd
import com.inmobi.sdk.InMobiSdk

/**
 * InMobi: bids when its settings name a bidding placement for the format, else in the waterfall.
 */
class InMobiAdapter : MediationNetwork("InMobi") {
    override val requiredVersion = InMobiSdk.getVersion()
    override val versionAndVerify get() = InMobiSdk.getVersion()

    override fun initMain() {
        // Uses the appID that prepareSettings read from the "appId" setting.
        InMobiSdk.init(contextService.getApplication(), appID)
        onInitialized(true, "")
    }

    override fun prepareSettings(info: MediationInfoProvider) {
        appID = info.config.optString("appId")
    }

    /**
     * Ids are parsed with toLong, so an id that is not a whole number throws NumberFormatException
     * here.
     */
    override fun initBanner(info: MediationInfoProvider, size: AdRequestParams): ViewMediationAd =
        InMobiBannerAgent(info.config.getBannerValue("id").toLong(), null)

    override fun initInterstitial(info: MediationInfoProvider): MediationAd =
        InMobiInterstitialAgent(info.config.getInterstitialValue("id").toLong(), null)

    /**
     * Rewarded ads reuse the interstitial agent, given the reward id instead.
     */
    override fun initRewarded(info: MediationInfoProvider): MediationAd =
        InMobiInterstitialAgent(info.config.getRewardValue("id").toLong(), null)

    override fun initBidding(adType: Int, info: MediationInfoProvider, size: AdRequestParams?): BidAd? {
        // When no remote field fits this type and size, the format does not bid.
        val field = getRemoteField(adType, size, hasMRec = true, hasLead = true) ?: return null
        val placement = info.config.optLong(field)
        // A placement of 0 counts as none and yields null, so no bid is made; 12345 would give an
        // InMobiBiddingUnit.
        return if (placement == 0L) null else InMobiBiddingUnit(adType, info, placement)
    }
}
