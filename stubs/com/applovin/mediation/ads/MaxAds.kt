// Stand-in for AppLovin MAX banners, interstitials and rewarded ads: a load answers loaded, a show is displayed (rewarded) and hidden.
package com.applovin.mediation.ads

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.sdk.AppLovinSdk

private val mainHandler = Handler(Looper.getMainLooper())

class MaxAdView(
    private val adUnitId: String,
    private val format: MaxAdFormat,
    sdk: AppLovinSdk,
    activity: Activity
) : FrameLayout(activity) {
    private var listener: MaxAdViewAdListener? = null
    private val extras = HashMap<String, String>()

    fun setListener(listener: MaxAdViewAdListener?) {
        this.listener = listener
    }

    fun setExtraParameter(key: String, value: String) {
        extras[key] = value
    }

    fun stopAutoRefresh() {}

    // A banner load always succeeds and is answered once; there is no auto refresh, unlike MAX
    // banners.
    fun loadAd() {
        mainHandler.post { listener?.onAdLoaded(MaxAd(adUnitId, format)) }
    }

    fun destroy() {
        listener = null
    }
}

open class MaxInterstitialAd(private val adUnitId: String, sdk: AppLovinSdk, activity: Activity) {
    private var listener: MaxAdListener? = null
    private var ad: MaxAd? = null

    val isReady: Boolean
        get() = ad != null

    fun setListener(listener: MaxAdListener?) {
        this.listener = listener
    }

    /**
     * Every load succeeds on the main thread; onAdLoadFailed is never called, unlike MAX, which
     * reports no fill or network errors through it.
     */
    fun loadAd() {
        mainHandler.post {
            ad = MaxAd(adUnitId, format())
            listener?.onAdLoaded(ad)
        }
    }

    protected open fun format() = MaxAdFormat.INTERSTITIAL

    fun showAd() {
        val shown = ad ?: return
        ad = null
        mainHandler.post {
            listener?.onAdDisplayed(shown)
            (listener as? MaxRewardedAdListener)?.onUserRewarded(shown, MaxReward("reward", 1))
            listener?.onAdHidden(shown)
        }
    }

    fun destroy() {
        listener = null
        ad = null
    }
}

class MaxRewardedAd private constructor(adUnitId: String, sdk: AppLovinSdk, activity: Activity) :
    MaxInterstitialAd(adUnitId, sdk, activity) {

    override fun format() = MaxAdFormat.REWARDED

    companion object {
        private val instances = HashMap<String, MaxRewardedAd>()

        @JvmStatic
        fun getInstance(adUnitId: String, sdk: AppLovinSdk, activity: Activity): MaxRewardedAd =
            instances.getOrPut(adUnitId) { MaxRewardedAd(adUnitId, sdk, activity) }

        @JvmStatic
        fun updateActivity(activity: Activity) {}
    }
}
