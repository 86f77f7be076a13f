/*
 * Loads an AdMob interstitial when preparation runs and keeps it until disposal. loadAd only
 * schedules onPrepare. The load callback either stores the ad and posts success, or routes the
 * error through handleLoadError. isReady requires both base readiness and a stored ad. doShow
 * attaches the shared full-screen callback just before showing.
 */
package com.cleversolutions.adapters.admob

import com.cleversolutions.ads.mediation.MediationAd
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

internal class AdMobInterstitialAgent(
    private val adUnit: String,
    private val request: AdRequest.Builder
) : MediationAd() {

    private val callback = AdMobFullScreenCallback(this)
    private var interstitialAd: InterstitialAd? = null

    override fun dispose() {
        super.dispose()
        // The callback is detached so a released ad no longer reports events to this agent.
        interstitialAd?.fullScreenContentCallback = null
        interstitialAd = null
    }

    override fun isReady(): Boolean {
        return super.isReady() && interstitialAd != null
    }

    override fun onPrepare() {
        InterstitialAd.load(host.context, adUnit, request.build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                setInterstitialAd(ad)
                postLoaded()
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                handleLoadError(this@AdMobInterstitialAgent, error)
            }
        })
    }

    override val creativeId get() = interstitialAd?.responseInfo?.responseId

    override fun loadAd() = schedulePrepare()

    override fun version(): String = "21.3.0"

    override fun doShow() {
        // The !! requires a stored ad, so showing before a successful load or after dispose
        // throws.
        interstitialAd!!.apply {
            fullScreenContentCallback = callback
            show(activity)
        }
    }

    fun setInterstitialAd(ad: InterstitialAd) {
        interstitialAd = ad
    }
}
