/*
 * Runs an InMobi interstitial with the same two load paths as the banner agent. Without a bidding
 * unit, onPrepare loads it directly. With one, the bidding unit first triggers preload, and
 * onPrepare then loads the preloaded ad. The InMobiInterstitial is created lazily and reused. The
 * inner listener sends fetch results to the bidding unit and maps load, display, dismissal, clicks
 * and rewards to mediation events.
 */
package com.cleversolutions.adapters.inmobi

import android.app.Activity
import android.content.Context
import androidx.annotation.MainThread
import com.cleversolutions.ads.mediation.MediationAd
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener
import com.inmobi.sdk.InMobiSdk

internal class InMobiInterstitialAgent(
    private val placementId: Long,
    biddingUnit: InMobiBiddingUnit?
) : MediationAd(), InMobiBiddingUnit.BiddingAgent {
    private val eventListener = InterstitialEventListener(biddingUnit)
    private var interstitial: InMobiInterstitial? = null
    override var creativeId: String? = null

    override fun dispose() {
        super.dispose()
        // Clearing the reference makes isReady false and makes the next prepare or preload build a
        // new interstitial.
        interstitial = null
    }

    override fun isReady(): Boolean {
        return super.isReady() && interstitial != null
    }

    override fun isLoadable(): Boolean {
        // Returns false for every instance, whatever its state.
        return false
    }

    @MainThread
    fun createInterstitial(activity: Activity): InMobiInterstitial {
        // The listener is fixed at construction, so every interstitial built here reports to the
        // same eventListener.
        val interstitial = InMobiInterstitial(activity, placementId, eventListener)
        interstitial.setExtras(createExtras(this))
        this.interstitial = interstitial
        return interstitial
    }

    override fun loadAd() {
        schedulePrepare()
    }

    override fun version(): String {
        return InMobiSdk.getVersion()
    }

    override fun onPrepare() {
        // Reuses the object made by preload; without a bidding unit it is first created here.
        val interstitial = interstitial ?: createInterstitial(activity)
        if (eventListener.biddingUnit != null) {
            interstitial.preloadManager.load()
        } else {
            interstitial.load()
        }
    }

    override fun doShow() {
        val interstitial = interstitial
        // InMobi readiness is checked at show time, and "Ad not ready" is reported when it fails
        // or nothing was created.
        if (interstitial != null && interstitial.isReady) interstitial.show()
        else onShowFailed("Ad not ready")
    }

    override fun preload(context: Context, bidding: InMobiBiddingUnit) {
        val activity = context as? Activity
        // The given context is used when it is an Activity; otherwise this.activity is used.
        val interstitial = interstitial ?: createInterstitial(activity ?: this.activity)
        // The fetch result arrives through onAdFetchSuccessful or onAdFetchFailed, which go to the
        // bidding unit.
        interstitial.preloadManager.preload()
    }

    private inner class InterstitialEventListener(val biddingUnit: InMobiBiddingUnit?) :
        InterstitialAdEventListener() {
        override fun onAdFetchSuccessful(interstitial: InMobiInterstitial, info: AdMetaInfo) {
            biddingUnit?.onAgentLoaded(this@InMobiInterstitialAgent, info)
        }

        override fun onAdLoadSucceeded(interstitial: InMobiInterstitial, info: AdMetaInfo) {
            creativeId = info.creativeID
            postLoaded()
        }

        override fun onAdLoadFailed(
            interstitial: InMobiInterstitial, status: InMobiAdRequestStatus
        ) {
            val error = status.toBidError()
            // The status is mapped to a bid error, and its message and code are reused for the
            // load failure.
            onAdFailedToLoad(error.message, error.code)
        }

        override fun onAdFetchFailed(interstitial: InMobiInterstitial, status: InMobiAdRequestStatus) {
            biddingUnit?.onAgentFailed(this@InMobiInterstitialAgent, status)
        }

        override fun onAdDisplayFailed(interstitial: InMobiInterstitial) {
            // This callback carries no status, so the failure always uses the fixed message
            // "Internal".
            onShowFailed("Internal")
        }

        override fun onAdClicked(interstitial: InMobiInterstitial, params: MutableMap<Any, Any>) {
            onAdClicked()
        }

        override fun onAdDisplayed(interstitial: InMobiInterstitial, info: AdMetaInfo) {
            notifyShown()
        }

        override fun onAdDismissed(interstitial: InMobiInterstitial) {
            // Dismissal schedules dispose, so this agent is not shown again after it closes.
            scheduleDispose()
        }

        override fun onRewardsUnlocked(interstitial: InMobiInterstitial, rewards: MutableMap<Any, Any>) {
            // Unlocking rewards marks completion; the rewards map itself is not read.
            notifyCompleted()
        }
    }
}
