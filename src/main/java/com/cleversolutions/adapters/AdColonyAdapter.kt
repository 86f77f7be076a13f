package com.cleversolutions.adapters

import com.adcolony.sdk.AdColony
import com.cleversolutions.adapters.adcolony.AdColonyBannerAgent
import com.cleversolutions.adapters.adcolony.AdColonyBidRequest
import com.cleversolutions.adapters.adcolony.AdColonyFullscreenAgent
import com.cleversolutions.ads.AdRequestParams
import com.cleversolutions.ads.bidding.BidAd
import com.cleversolutions.ads.mediation.MediationAd
import com.cleversolutions.ads.mediation.MediationInfoProvider
import com.cleversolutions.ads.mediation.MediationNetwork
import com.cleversolutions.ads.mediation.ViewMediationAd

/**
 * AdColony: bids through its OpenRTB server when its settings name a bidding zone for the format,
 * else in the waterfall. The bid server is the config value "AdColonyBidUrl", so a run can point
 * it at this machine; without it, test mode does not bid, as it reaches no ad server.
 */
class AdColonyAdapter : MediationNetwork("AdColony") {
    var appPublisherId = ""
    var sspId = ""

    val bidUrl: String?
        get() = getMetaData("AdColonyBidUrl") ?: if (isDemoAdMode()) null else "https://rtb.adcolony.com/bid_request"

    override val requiredVersion = "4.8.0"
    override val versionAndVerify get() = AdColony.getSDKVersion()

    override fun initMain() {
        val configured = AdColony.configure(contextService.getApplication(), appID)
        onInitialized(configured, if (configured) "" else "App id is empty")
    }

    override fun prepareSettings(info: MediationInfoProvider) {
        appID = info.config.optString("appId")
        appPublisherId = info.config.optString("publisherId")
        sspId = info.config.optString("sspId")
    }

    override fun initBanner(info: MediationInfoProvider, size: AdRequestParams): ViewMediationAd =
        AdColonyBannerAgent(info.config.getBannerValue("id"), null)

    override fun initInterstitial(info: MediationInfoProvider): MediationAd =
        AdColonyFullscreenAgent(info.config.getInterstitialValue("id"), false, null)

    override fun initRewarded(info: MediationInfoProvider): MediationAd =
        AdColonyFullscreenAgent(info.config.getRewardValue("id"), true, null)

    override fun initBidding(adType: Int, info: MediationInfoProvider, size: AdRequestParams?): BidAd? {
        val field = getRemoteField(adType, size, hasMRec = true, hasLead = true) ?: return null
        if (bidUrl == null) return null
        val zone = info.config.optString(field)
        return if (zone.isEmpty()) null else AdColonyBidRequest(adType, info, zone, this, size)
    }
}
