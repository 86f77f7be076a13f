// Stand-in for IronSource's banner, interstitial and rewarded-video listeners (not served).
package com.ironsource.mediationsdk.sdk

import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement

interface BannerListener {
    fun onBannerAdClicked()
    fun onBannerAdLeftApplication()
    fun onBannerAdLoadFailed(error: IronSourceError)
    fun onBannerAdLoaded()
    fun onBannerAdScreenDismissed()
    fun onBannerAdScreenPresented()
}

interface InterstitialListener {
    fun onInterstitialAdClicked()
    fun onInterstitialAdClosed()
    fun onInterstitialAdLoadFailed(error: IronSourceError)
    fun onInterstitialAdOpened()
    fun onInterstitialAdReady()
    fun onInterstitialAdShowFailed(error: IronSourceError)
    fun onInterstitialAdShowSucceeded()
}

interface RewardedVideoListener {
    fun onRewardedVideoAdClicked(placement: Placement)
    fun onRewardedVideoAdClosed()
    fun onRewardedVideoAdEnded()
    fun onRewardedVideoAdOpened()
    fun onRewardedVideoAdRewarded(placement: Placement)
    fun onRewardedVideoAdShowFailed(error: IronSourceError)
    fun onRewardedVideoAdStarted()
    fun onRewardedVideoAvailabilityChanged(available: Boolean)
}
