/*
 * Wraps an InMobi banner in a FrameLayout holder for view-based mediation, with two load paths
 * chosen by whether a bidding unit exists. Without one, onPrepare calls banner.load directly. With
 * one, preload fetches the ad first and the fetch callbacks go to the bidding unit; onPrepare
 * later calls preloadManager.load to load the fetched ad. Both paths build the banner lazily
 * through createBanner, and load success records the creative id and posts loaded.
 */
package com.cleversolutions.adapters.inmobi

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.annotation.MainThread
import com.cleversolutions.ads.mediation.ViewMediationAd
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.listeners.BannerAdEventListener
import com.inmobi.sdk.InMobiSdk

internal class InMobiBannerAgent(
    private val placementId: Long,
    biddingUnit: InMobiBiddingUnit?
) : ViewMediationAd(), InMobiBiddingUnit.BiddingAgent {

    /**
     * The listener's biddingUnit decides the load path in onPrepare.
     */
    private val eventListener = BannerEventListener(biddingUnit)
    private var banner: InMobiBanner? = null
    /**
     * The holder that createView returns; the banner is its only child.
     */
    private var layout: FrameLayout? = null
    override var creativeId: String? = null

    override fun dispose() {
        super.dispose()
        layout = null
        banner = null
    }

    override fun createView(): FrameLayout? {
        return layout
    }

    @MainThread
    fun createBanner(activity: Activity): InMobiBanner {
        try {
            // A failure while destroying the previous banner is only logged, so a new banner is
            // still built.
            banner?.destroy()
        } catch (e: Throwable) {
            logError("Destroy error: $e")
        }
        val banner = InMobiBanner(activity, placementId)
        // Auto refresh and animation are off, so each new ad comes only from an explicit load.
        banner.setEnableAutoRefresh(false)
        banner.setAnimationType(InMobiBanner.AnimationType.ANIMATION_OFF)
        banner.setListener(eventListener)
        banner.setExtras(createExtras(this))
        val params = createRelativeLayoutParams()
        banner.layoutParams = params

        // The holder uses the application context, while the banner itself uses the activity.
        val holder = FrameLayout(activity.applicationContext)
        // The holder copies the banner's relative layout params, so both follow the same size and
        // placement rules.
        holder.layoutParams = RelativeLayout.LayoutParams(params)
        holder.addView(banner)
        this.banner = banner
        layout = holder
        return banner
    }

    override fun loadAd() {
        schedulePrepare()
    }

    override fun version(): String {
        return InMobiSdk.getVersion()
    }

    override fun onPrepare() {
        // Reuses the banner created by preload; a new one is built only when none exists, as after
        // dispose.
        val banner = banner ?: createBanner(activity)
        if (eventListener.biddingUnit != null) {
            banner.preloadManager.load()
        } else {
            banner.load(activity)
        }
    }

    override fun preload(context: Context, bidding: InMobiBiddingUnit) {
        // The context argument is not used here; activity is.
        val banner = banner ?: createBanner(activity)
        banner.preloadManager.preload()
    }

    private inner class BannerEventListener(val biddingUnit: InMobiBiddingUnit?) :
        BannerAdEventListener() {
        override fun onAdFetchSuccessful(banner: InMobiBanner, info: AdMetaInfo) {
            // A fetch result goes only to the bidding unit; the agent reports loaded when
            // onAdLoadSucceeded arrives.
            biddingUnit?.onAgentLoaded(this@InMobiBannerAgent, info)
        }

        override fun onAdLoadSucceeded(banner: InMobiBanner, info: AdMetaInfo) {
            creativeId = info.creativeID
            postLoaded()
        }

        override fun onAdLoadFailed(banner: InMobiBanner, status: InMobiAdRequestStatus) {
            // The InMobi status is mapped to a bid error, and its message and code are reused for
            // the load failure.
            val error = status.toBidError()
            onAdFailedToLoad(error.message, error.code)
        }

        override fun onAdFetchFailed(banner: InMobiBanner, status: InMobiAdRequestStatus) {
            biddingUnit?.onAgentFailed(this@InMobiBannerAgent, status)
        }

        override fun onAdClicked(banner: InMobiBanner, params: MutableMap<Any, Any>) {
            onAdClicked()
        }
    }
}
