/*
 * Shared base for the full-screen AppLovin MAX agents. It keeps the last MaxAd delivered to the
 * MAX listener and exposes its creative id. It maps MAX events to mediation events: load success
 * posts loaded, load failure clears the ad and reports to the unit, display marks the ad shown,
 * and hide schedules dispose. Subclasses create the MAX object, register this as its listener, and
 * show it.
 */
package com.cleversolutions.adapters.applovin

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.sdk.AppLovinSdk
import com.cleversolutions.ads.mediation.MediationInfoProvider
import com.cleversolutions.ads.mediation.MediationAd

internal abstract class AppLovinBaseAgent(
    protected val unit: AppLovinAdUnit
) : MediationAd(), MaxAdListener, AppLovinAdHolder {
    /**
     * Set on load success and cleared on load failure; getAd and creativeId both read it.
     */
    private var ad: MaxAd? = null
    private var info: MediationInfoProvider? = null

    override fun getAd(): MaxAd? {
        return ad
    }

    override fun setInfoProvider(provider: MediationInfoProvider) {
        info = provider
    }

    override val creativeId: String? get() {
        return ad?.creativeId
    }

    override val networkName: String get() {
        // The provider's network name wins, and the unit's name is used only while no provider has
        // been set.
        return info?.networkName ?: unit.networkName
    }

    override val placement: String get() {
        return info?.placement ?: super.placement
    }

    override fun version(): String {
        return AppLovinSdk.VERSION
    }

    override fun onAdClicked(ad: MaxAd?) {
        onAdClicked()
    }

    override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
        this.ad = null
        unit.reportAgentFailed(this, error)
    }

    override fun onAdLoaded(ad: MaxAd?) {
        this.ad = ad
        postLoaded()
    }

    override fun onAdDisplayFailed(maxAd: MaxAd?, maxError: MaxError?) {
        // The show failure text is "code : message"; a null error gives "null : null".
        onShowFailed(maxError?.code.toString() + " : " + maxError?.message)
    }

    override fun onAdDisplayed(ad: MaxAd?) {
        notifyShown()
    }

    override fun onAdHidden(ad: MaxAd?) {
        scheduleDispose()
    }
}
