/*
 * Adds AppLovin MAX to the mediation as a waterfall network. initMain takes the SDK instance for
 * the application and reports success. Each format then wraps its configured "id" in an
 * AppLovinAdUnit bound to that instance and gives it to the matching agent, so initMain must run
 * before any format is built.
 */
package com.cleversolutions.adapters

import com.applovin.sdk.AppLovinSdk
import com.cleversolutions.adapters.applovin.AppLovinAdUnit
import com.cleversolutions.adapters.applovin.AppLovinBannerAgent
import com.cleversolutions.adapters.applovin.AppLovinInterstitialAgent
import com.cleversolutions.adapters.applovin.AppLovinRewardedAgent
import com.cleversolutions.ads.AdRequestParams
import com.cleversolutions.ads.mediation.MediationAd
import com.cleversolutions.ads.mediation.MediationInfoProvider
import com.cleversolutions.ads.mediation.MediationNetwork
import com.cleversolutions.ads.mediation.ViewMediationAd

/**
 * AppLovin MAX in the waterfall; ad unit ids come from the network's settings.
 */
class AppLovinAdapter : MediationNetwork("AppLovin") {
    /**
     * Stays null until initMain runs.
     */
    private var sdk: AppLovinSdk? = null

    /**
     * Both values read AppLovinSdk.VERSION, the version linked into the app.
     */
    override val requiredVersion = AppLovinSdk.VERSION
    override val versionAndVerify get() = AppLovinSdk.VERSION

    override fun initMain() {
        sdk = AppLovinSdk.getInstance(contextService.getApplication())
        onInitialized(true, "")
    }

    /**
     * Called before initMain has set sdk, the !! throws a NullPointerException and no agent is
     * built.
     */
    private fun unit(id: String) = AppLovinAdUnit(id, sdk!!, net)

    override fun initBanner(info: MediationInfoProvider, size: AdRequestParams): ViewMediationAd =
        AppLovinBannerAgent(unit(info.config.getBannerValue("id")))

    override fun initInterstitial(info: MediationInfoProvider): MediationAd =
        AppLovinInterstitialAgent(unit(info.config.getInterstitialValue("id")))

    override fun initRewarded(info: MediationInfoProvider): MediationAd =
        AppLovinRewardedAgent(unit(info.config.getRewardValue("id")))
}
