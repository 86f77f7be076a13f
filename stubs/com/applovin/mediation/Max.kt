// Stand-in for AppLovin MAX ad objects, formats, errors and listeners.
package com.applovin.mediation

/**
 * A plain class here; in MAX, MaxAd is an interface that the SDK implements.
 */
class MaxAd(val adUnitId: String, val format: MaxAdFormat) {
    val creativeId = "$adUnitId-${System.nanoTime()}"
}

enum class MaxAdFormat { BANNER, LEADER, MREC, INTERSTITIAL, REWARDED }

class MaxError(val code: Int, val message: String)

class MaxReward(val label: String, val amount: Int)

interface MaxAdListener {
    fun onAdLoaded(ad: MaxAd?)
    fun onAdDisplayed(ad: MaxAd?)
    fun onAdHidden(ad: MaxAd?)
    fun onAdClicked(ad: MaxAd?)
    fun onAdLoadFailed(adUnitId: String?, error: MaxError?)
    fun onAdDisplayFailed(maxAd: MaxAd?, maxError: MaxError?)
}

interface MaxAdViewAdListener : MaxAdListener {
    fun onAdExpanded(ad: MaxAd?)
    fun onAdCollapsed(ad: MaxAd?)
}

interface MaxRewardedAdListener : MaxAdListener {
    fun onRewardedVideoStarted(ad: MaxAd?)
    fun onRewardedVideoCompleted(ad: MaxAd?)
    fun onUserRewarded(ad: MaxAd?, reward: MaxReward?)
}
