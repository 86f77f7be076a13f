/*
 * Wraps an AdMob AdView as a view-based mediation ad. loadAd creates and configures the view once,
 * then schedules preparation. onPrepare attaches a listener that turns AdMob load, failure and
 * click events into mediation callbacks, and then starts the request. The view is paused while
 * hidden and resumed on show. dispose schedules its destruction and drops the reference.
 */
package com.cleversolutions.adapters.admob

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import androidx.annotation.MainThread
import com.cleversolutions.ads.AdRequestParams
import com.cleversolutions.ads.mediation.ContextService
import com.cleversolutions.ads.mediation.ViewMediationAd
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

internal class AdMobBannerAgent(
    private val adUnit: String,
    private val request: AdRequest.Builder,
    private val collapsible: Boolean
) : ViewMediationAd(collapsible) {

    private var adView: AdView? = null

    override fun createView(): AdView? = adView

    /**
     * Anchored adaptive size wins over inline adaptive. Otherwise sizeId 1 gives a leaderboard, 2
     * a medium rectangle, and any other value a standard banner.
     */
    private fun createAdSize(size: AdRequestParams, contextService: ContextService): AdSize =
        if (size.isOrientationAnchored()) AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(contextService.context, size.width)
        else if (size.isInlineAdaptive()) AdSize.getInlineAdaptiveBannerAdSize(size.width, size.height)
        else when(sizeId) {
            1 -> AdSize.LEADERBOARD
            2 -> AdSize.MEDIUM_RECTANGLE
            else -> AdSize.BANNER
        }

    override fun onDestroyTarget(target: Any) {
        super.onDestroyTarget(target)
        (target as? AdView)?.destroy()
    }

    @MainThread
    @SuppressLint("MissingPermission")
    override fun onPrepare() {
        val view = createView()!!
        view.visibility = View.VISIBLE
        // If the view does not keep VISIBLE right after it is set, preparation aborts with an
        // Error instead of requesting an ad.
        if (view.visibility != View.VISIBLE)
            throw java.lang.Error("Ad blocked by OS")
        // The view loads in a paused state, and performShow resumes it when the banner is actually
        // shown.
        view.pause()
        view.adListener = object: AdListener() {
            override fun onAdLoaded() {
                // Success is reported through the base class postLoaded, so the listener never
                // calls an override of it.
                super@AdMobBannerAgent.postLoaded()
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                handleLoadError(this@AdMobBannerAgent, error)
            }

            override fun onAdClicked() {
                this@AdMobBannerAgent.onAdClicked()
            }
        }
        view.loadAd(request.build())
    }

    override val creativeId get() = createView()?.responseInfo?.responseId

    override fun loadAd() {
        var view = createView()
        if (view == null) {
            scheduleTargetDestroy(createView())
            view = AdView(host.context)
            setAdView(view)
            view.setBackgroundColor(Color.TRANSPARENT)
            // The size is chosen only when the view is first created, so a reused view keeps its
            // original size.
            view.adSize = createAdSize(size, host)
            view.adUnitId = adUnit
        }
        if (!collapsible)
            // Non-collapsible banners keep their view only when the refresh interval is below 30.
            // For example, 20 gives true and 30 gives false. Collapsible banners leave retainView
            // untouched.
            retainView = getSettings().refreshInterval < 30
        schedulePrepare()
    }

    override fun version(): String = "21.3.0"

    override fun onHide() {
        // This call is null-safe because dispose may already have cleared the view.
        createView()?.pause()
        super.onHide()
    }

    override fun performShow() {
        super.performShow()
        // The view is resumed after the base show runs. The !! throws if dispose has cleared the
        // view.
        createView()!!.resume()
    }

    override fun dispose() {
        super.dispose()
        // Destruction of the current view is scheduled before the field is nulled, so the view is
        // not dropped without being destroyed.
        scheduleTargetDestroy(createView())
        adView = null
    }

    fun setAdView(view: AdView?) {
        adView = view
    }
}
