// Stand-in for the AdColony SDK: configure, zones, banners and interstitials; a request is filled, a show opens, rewards and closes.
package com.adcolony.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout

private val mainHandler = Handler(Looper.getMainLooper())

object AdColony {
    private var context: Context? = null
    private var rewardListener: AdColonyRewardListener? = null

    /** The SDK answers requests once configured with the app's id. */
    @JvmStatic
    fun configure(context: Context, appId: String): Boolean {
        this.context = context.applicationContext
        return appId.isNotEmpty()
    }

    @JvmStatic
    fun getSDKVersion() = if (context == null) "" else "4.8.0"

    /** The stand-in knows no zone settings. */
    @JvmStatic
    fun getZone(zoneId: String): AdColonyZone? = null

    @JvmStatic
    fun setRewardListener(listener: AdColonyRewardListener) {
        rewardListener = listener
    }

    @JvmStatic
    fun collectSignals(listener: AdColonySignalsListener) {
        mainHandler.post { listener.onSuccess("signals-${System.nanoTime()}") }
    }

    @JvmStatic
    fun requestAdView(zoneId: String, listener: AdColonyAdViewListener, size: AdColonyAdSize, options: AdColonyAdOptions) {
        val context = context ?: return
        mainHandler.post { listener.onRequestFilled(AdColonyAdView(context, zoneId)) }
    }

    // This stub fills every request and never calls onRequestNotFilled, unlike the SDK, which
    // reports a zone with no ad through it.
    @JvmStatic
    fun requestInterstitial(zoneId: String, listener: AdColonyInterstitialListener, options: AdColonyAdOptions) {
        mainHandler.post { listener.onRequestFilled(AdColonyInterstitial(zoneId, listener)) }
    }

    /** A test's own call sets it: the user skips the video, and its reward comes unearned. */
    var videoSkipped = false

    internal fun reward(zoneId: String) {
        rewardListener?.onReward(AdColonyReward(zoneId, !videoSkipped))
    }
}

class AdColonyAdOptions {
    private val options = HashMap<String, String>()

    fun setOption(key: String, value: String): AdColonyAdOptions {
        options[key] = value
        return this
    }
}

class AdColonyAdSize(val width: Int, val height: Int) {
    companion object {
        @JvmField val BANNER = AdColonyAdSize(320, 50)
        @JvmField val LEADERBOARD = AdColonyAdSize(728, 90)
        @JvmField val MEDIUM_RECTANGLE = AdColonyAdSize(300, 250)
    }
}

class AdColonyZone(val zoneID: String, val zoneType: Int, val isValid: Boolean, val isRewarded: Boolean)

class AdColonyReward(val zoneID: String, val success: Boolean)

class AdColonyAdView(context: Context, val zoneId: String) : FrameLayout(context) {
    fun destroy() {
        removeAllViews()
    }
}

class AdColonyInterstitial internal constructor(val zoneID: String, private val listener: AdColonyInterstitialListener) {
    private var shown = false

    /**
     * Here an ad expires only by being shown, never with time, and onExpiring is never called.
     */
    val isExpired: Boolean
        get() = shown

    fun show(): Boolean {
        if (shown) return false
        shown = true
        mainHandler.post {
            listener.onOpened(this)
            AdColony.reward(zoneID)
            listener.onClosed(this)
        }
        return true
    }

    fun destroy() {}
}

abstract class AdColonyAdViewListener {
    open fun onRequestFilled(ad: AdColonyAdView?) {}
    open fun onRequestNotFilled(zone: AdColonyZone?) {}
    open fun onClicked(ad: AdColonyAdView?) {}
}

abstract class AdColonyInterstitialListener {
    open fun onRequestFilled(ad: AdColonyInterstitial?) {}
    open fun onRequestNotFilled(zone: AdColonyZone?) {}
    open fun onOpened(ad: AdColonyInterstitial?) {}
    open fun onExpiring(ad: AdColonyInterstitial?) {}
    open fun onLeftApplication(ad: AdColonyInterstitial?) {}
    open fun onClicked(ad: AdColonyInterstitial?) {}
    open fun onClosed(ad: AdColonyInterstitial?) {}
}

interface AdColonyRewardListener {
    fun onReward(reward: AdColonyReward)
}

interface AdColonySignalsListener {
    fun onSuccess(signal: String?)
    fun onFailure()
}
