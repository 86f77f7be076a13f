// Stand-in for InMobi banners and interstitials: a fetch (after InMobiSdk.init) answers a bid, a load answers loaded, a show is displayed, rewarded and dismissed.
package com.inmobi.ads

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import com.inmobi.ads.listeners.BannerAdEventListener
import com.inmobi.ads.listeners.InterstitialAdEventListener
import com.inmobi.sdk.InMobiSdk
import org.json.JSONObject

private val mainHandler = Handler(Looper.getMainLooper())

class AdMetaInfo(val creativeID: String, val bid: Double, val bidInfo: JSONObject)

class InMobiAdRequestStatus(val statusCode: StatusCode, val message: String = statusCode.name) {
    enum class StatusCode { NO_ERROR, NO_FILL, NETWORK_UNREACHABLE, INTERNAL_ERROR }
}

/** Fetch (the bid) and load of one placement, with or without a preload. */
class PreloadManager internal constructor(
    private val placementId: Long,
    private val onFetched: (AdMetaInfo) -> Unit,
    private val onLoaded: (AdMetaInfo) -> Unit
) {
    private var fetched: AdMetaInfo? = null

    fun preload() {
        check(InMobiSdk.isSDKInitialized()) { "InMobi SDK is not initialized" }
        mainHandler.post {
            val info = meta(placementId)
            fetched = info
            onFetched(info)
        }
    }

    /**
     * No load fails here: onAdLoadFailed and onAdFetchFailed are never called, unlike InMobi,
     * which reports no fill through them; load also skips the init check that preload makes.
     */
    fun load() = mainHandler.post {
        val info = fetched ?: meta(placementId)
        fetched = null
        onLoaded(info)
    }
}

private fun meta(placementId: Long) = AdMetaInfo(
    "$placementId-${System.nanoTime()}", InMobiSdk.bidPrice,
    JSONObject().put("adSourceName", "InMobi")
)

class InMobiBanner(activity: Activity, placementId: Long) : FrameLayout(activity) {
    enum class AnimationType { ANIMATION_OFF, ROTATE_HORIZONTAL_AXIS }

    private var listener: BannerAdEventListener? = null
    private var extras: Map<String, String> = emptyMap()

    val preloadManager = PreloadManager(placementId,
        { listener?.onAdFetchSuccessful(this, it) }, { listener?.onAdLoadSucceeded(this, it) })

    // Empty: auto refresh is never on here, while InMobi banners refresh on their own by default.
    fun setEnableAutoRefresh(enabled: Boolean) {}

    fun setAnimationType(type: AnimationType) {}

    fun setListener(listener: BannerAdEventListener) {
        this.listener = listener
    }

    fun setExtras(extras: Map<String, String>) {
        this.extras = extras
    }

    fun load(context: Context) {
        preloadManager.load()
    }

    fun destroy() {
        listener = null
    }
}

class InMobiInterstitial(activity: Activity, placementId: Long, private val listener: InterstitialAdEventListener) {
    private var extras: Map<String, String> = emptyMap()
    private var loaded: AdMetaInfo? = null

    val preloadManager = PreloadManager(placementId,
        { listener.onAdFetchSuccessful(this, it) }, { loaded = it; listener.onAdLoadSucceeded(this, it) })

    val isReady: Boolean
        get() = loaded != null

    fun setExtras(extras: Map<String, String>) {
        this.extras = extras
    }

    fun load() {
        preloadManager.load()
    }

    fun show() {
        val info = loaded ?: return
        loaded = null
        mainHandler.post {
            listener.onAdDisplayed(this, info)
            listener.onRewardsUnlocked(this, mutableMapOf<Any, Any>("reward" to 1))
            listener.onAdDismissed(this)
        }
    }
}
