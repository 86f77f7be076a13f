// Stand-in for InMobi's banner and interstitial event listeners.
package com.inmobi.ads.listeners

import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.InMobiInterstitial

/**
 * Unlike InMobi's banner listener, this stub has no onAdDisplayed, onAdDismissed or
 * onUserLeftApplication.
 */
abstract class BannerAdEventListener {
    open fun onAdFetchSuccessful(banner: InMobiBanner, info: AdMetaInfo) {}
    open fun onAdFetchFailed(banner: InMobiBanner, status: InMobiAdRequestStatus) {}
    open fun onAdLoadSucceeded(banner: InMobiBanner, info: AdMetaInfo) {}
    open fun onAdLoadFailed(banner: InMobiBanner, status: InMobiAdRequestStatus) {}
    open fun onAdClicked(banner: InMobiBanner, params: MutableMap<Any, Any>) {}
}

/**
 * Unlike InMobi's interstitial listener, this stub has no onAdWillDisplay or
 * onUserLeftApplication.
 */
abstract class InterstitialAdEventListener {
    open fun onAdFetchSuccessful(ad: InMobiInterstitial, info: AdMetaInfo) {}
    open fun onAdFetchFailed(ad: InMobiInterstitial, status: InMobiAdRequestStatus) {}
    open fun onAdLoadSucceeded(ad: InMobiInterstitial, info: AdMetaInfo) {}
    open fun onAdLoadFailed(ad: InMobiInterstitial, status: InMobiAdRequestStatus) {}
    open fun onAdDisplayFailed(ad: InMobiInterstitial) {}
    open fun onAdDisplayed(ad: InMobiInterstitial, info: AdMetaInfo) {}
    open fun onAdClicked(ad: InMobiInterstitial, params: MutableMap<Any, Any>) {}
    open fun onAdDismissed(ad: InMobiInterstitial) {}
    open fun onRewardsUnlocked(ad: InMobiInterstitial, rewards: MutableMap<Any, Any>) {}
}
