// Stand-in for the IronSource mediation SDK (not served): a load answers loaded, a show fires the shown, reward and closed callbacks.
package com.ironsource.mediationsdk

import android.content.Context
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.InterstitialListener
import com.ironsource.mediationsdk.sdk.RewardedVideoListener

object IronSource {
    private var interstitialListener: InterstitialListener? = null
    private var rewardedVideoListener: RewardedVideoListener? = null
    private var interstitialReady = false

    fun setInterstitialListener(listener: InterstitialListener) {
        interstitialListener = listener
    }

    fun setRewardedVideoListener(listener: RewardedVideoListener) {
        rewardedVideoListener = listener
        // Reports a video available as soon as the listener is set, unlike IronSource, which
        // reports availability only once a video has loaded.
        listener.onRewardedVideoAvailabilityChanged(true)
    }

    fun shouldTrackNetworkState(context: Context, track: Boolean) {}

    fun loadInterstitial() {
        interstitialReady = true
        // Reports ready at once with no network load, so this stub never calls
        // onInterstitialAdLoadFailed, unlike IronSource.
        interstitialListener?.onInterstitialAdReady()
    }

    fun isInterstitialPlacementCapped(placement: String?): Boolean = false

    /** Shows the loaded interstitial; without one the show fails. */
    fun showInterstitial() {
        val listener = interstitialListener ?: return
        if (!interstitialReady) return listener.onInterstitialAdShowFailed(IronSourceError(509, "no interstitial loaded"))
        interstitialReady = false
        listener.onInterstitialAdOpened()
        listener.onInterstitialAdShowSucceeded()
        listener.onInterstitialAdClosed()
    }

    fun isRewardedVideoAvailable(): Boolean = true

    fun isRewardedVideoPlacementCapped(placement: String): Boolean = false

    fun showRewardedVideo() {
        val listener = rewardedVideoListener ?: return
        listener.onRewardedVideoAdOpened()
        listener.onRewardedVideoAdStarted()
        listener.onRewardedVideoAdEnded()
        listener.onRewardedVideoAdRewarded(Placement("default", 1))
        listener.onRewardedVideoAdClosed()
    }
}
