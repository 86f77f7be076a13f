// Stand-in for Google Mobile Ads (AdRequest, AdView, errors, callbacks): a load answers loaded, or a network error offline.
package com.google.android.gms.ads

import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import com.google.android.gms.ads.rewarded.RewardItem

internal val mainHandler = Handler(Looper.getMainLooper())

/** The error a fullscreen load ends in without a network connection, else null. */
@Suppress("DEPRECATION")
internal fun offlineError(context: Context): LoadAdError? =
    if (context.getSystemService(ConnectivityManager::class.java)?.activeNetworkInfo?.isConnected == true) null
    else LoadAdError(AdRequest.ERROR_CODE_NETWORK_ERROR, "Network Error", null)

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }

    companion object {
        const val ERROR_CODE_INTERNAL_ERROR = 0
        const val ERROR_CODE_INVALID_REQUEST = 1
        const val ERROR_CODE_NETWORK_ERROR = 2
        const val ERROR_CODE_NO_FILL = 3
        const val ERROR_CODE_APP_ID_MISSING = 8
        const val ERROR_CODE_MEDIATION_NO_FILL = 9
        const val ERROR_CODE_REQUEST_ID_MISMATCH = 10
        const val ERROR_CODE_INVALID_AD_STRING = 11
    }
}

class ResponseInfo(val responseId: String?)

open class AdError(val code: Int, val message: String, val cause: AdError? = null) {
    override fun toString() = "Code: $code Message: $message"
}

class LoadAdError(code: Int, message: String, val responseInfo: ResponseInfo?) : AdError(code, message)

abstract class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
    open fun onAdClicked() {}
}

abstract class FullScreenContentCallback {
    open fun onAdClicked() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(error: AdError) {}
    open fun onAdImpression() {}
    open fun onAdShowedFullScreenContent() {}
}

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(reward: RewardItem)
}

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmField val BANNER = AdSize(320, 50)
        @JvmField val LEADERBOARD = AdSize(728, 90)
        @JvmField val MEDIUM_RECTANGLE = AdSize(300, 250)

        /**
         * Height is 90 from width 728 up, else 50 (width 360 gives 50); the SDK derives it from
         * the device's screen instead.
         */
        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int) =
            AdSize(width, if (width >= 728) 90 else 50)

        @JvmStatic
        fun getInlineAdaptiveBannerAdSize(width: Int, maxHeight: Int) = AdSize(width, maxHeight)
    }
}

/** A banner view; a load fills it with the unit's ad on the main thread. */
class AdView(context: Context) : FrameLayout(context) {
    var adSize: AdSize? = null
    var adUnitId: String? = null
    var adListener: AdListener? = null
    var responseInfo: ResponseInfo? = null
        private set
    private var paused = false

    /**
     * A banner load always succeeds, even offline, and never calls onAdFailedToLoad, unlike Google
     * Mobile Ads; here only fullscreen loads check the network.
     */
    fun loadAd(request: AdRequest) {
        mainHandler.post {
            responseInfo = ResponseInfo("$adUnitId-${System.nanoTime()}")
            adListener?.onAdLoaded()
        }
    }

    fun pause() {
        paused = true
    }

    fun resume() {
        paused = false
    }

    fun destroy() {
        adListener = null
        removeAllViews()
    }
}
