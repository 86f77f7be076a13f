/*
 * Runs an AppLovin interstitial. loadAd creates a fresh MaxInterstitialAd with the base class as
 * its listener and starts loading. doShow shows it only when MAX reports it ready. dispose
 * destroys it.
 */
package com.cleversolutions.adapters.applovin

import com.applovin.mediation.ads.MaxInterstitialAd

internal class AppLovinInterstitialAgent(adUnit: AppLovinAdUnit) : AppLovinBaseAgent(adUnit) {
    private var interstitialAd: MaxInterstitialAd? = null

    override fun dispose() {
        super.dispose()
        interstitialAd?.destroy()
        interstitialAd = null
    }

    override fun isReady(): Boolean {
        // Requires both the base state and a created MAX object, so this turns false after
        // dispose.
        return super.isReady() && interstitialAd != null
    }

    override fun loadAd() {
        val interstitialAd = MaxInterstitialAd(unit.adUnitId, unit.sdk, activity)
        interstitialAd.setListener(this)
        this.interstitialAd = interstitialAd
        unit.onLoadStarted()
        interstitialAd.loadAd()
    }

    override fun doShow() {
        val interstitialAd = interstitialAd
        // MAX readiness is checked again at show time, and a failed check reports "Ad not ready"
        // instead of showing.
        if (interstitialAd != null && interstitialAd.isReady) interstitialAd.showAd() else onShowFailed("Ad not ready")
    }
}
