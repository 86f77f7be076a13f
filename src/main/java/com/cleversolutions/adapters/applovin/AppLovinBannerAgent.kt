/*
 * Wraps an AppLovin MAX banner view as a view-based mediation ad. loadAd builds a MaxAdView with
 * auto refresh stopped and leaves the request itself to onPrepare through schedulePrepare. The MAX
 * listener callbacks either store the loaded MaxAd and post loaded, or clear it and report the
 * error to the owning unit. The view lives in adView and is returned by createView. On dispose it
 * is handed to scheduleTargetDestroy, and onDestroyTarget destroys any MaxAdView target it
 * receives.
 */
package com.cleversolutions.adapters.applovin

import android.graphics.Color
import android.view.View
import androidx.annotation.MainThread
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdk
import com.cleversolutions.ads.mediation.MediationInfoProvider
import com.cleversolutions.ads.mediation.ViewMediationAd

internal class AppLovinBannerAgent(
    private val unit: AppLovinAdUnit
) : ViewMediationAd(), MaxAdViewAdListener, AppLovinAdHolder {
    /**
     * Null until loadAd runs and again after dispose; createView only returns this field.
     */
    private var adView: MaxAdView? = null
    private var ad: MaxAd? = null
    private var info: MediationInfoProvider? = null

    // Size id 1 is the leaderboard, 2 the medium rectangle, anything else a plain banner
    private val adFormat: MaxAdFormat
        get() = when (sizeId) {
            // For example, sizeId 1 gives LEADER, 2 gives MREC, and 0 or 5 give BANNER.
            1 -> MaxAdFormat.LEADER
            2 -> MaxAdFormat.MREC
            else -> MaxAdFormat.BANNER
        }

    override fun getAd(): MaxAd? {
        return ad
    }

    override fun dispose() {
        super.dispose()
        // The view is passed on for deferred destruction before the field is cleared; clearing it
        // first would hand null to scheduleTargetDestroy.
        scheduleTargetDestroy(createView())
        adView = null
    }

    override fun setInfoProvider(provider: MediationInfoProvider) {
        info = provider
    }

    override fun createView(): MaxAdView? {
        return adView
    }

    override fun loadAd() {
        val activity = activity
        val adView = MaxAdView(unit.adUnitId, adFormat, unit.sdk, activity)
        adView.setListener(this)
        adView.layoutParams = createRelativeLayoutParams()
        adView.setBackgroundColor(Color.TRANSPARENT)
        // These extra parameters and the stopAutoRefresh call below keep the view from reloading
        // on its own; the load callbacks stop refresh again after each result.
        adView.setExtraParameter("auto_retries_disabled", "true")
        adView.setExtraParameter("allow_pause_auto_refresh_immediately", "true")
        adView.stopAutoRefresh()
        this.adView = adView
        // No request is made here; onPrepare sends it once the prepare step runs.
        schedulePrepare()
    }

    override val creativeId: String? get() {
        return ad?.creativeId
    }

    override fun onPrepare() {
        // The !! depends on loadAd having stored the view first; after dispose this throws.
        val adView = createView()!!
        adView.visibility = View.VISIBLE
        // Visibility is read back, and if VISIBLE did not take effect an Error is thrown before
        // onLoadStarted or any request.
        if (adView.visibility != View.VISIBLE)
            throw Error("Ad blocked by OS")
        unit.onLoadStarted()
        adView.loadAd()
    }

    override val networkName: String get() {
        return info?.networkName ?: unit.networkName
    }

    override val placement: String get() {
        return info?.placement ?: super.placement
    }

    override fun version(): String {
        return AppLovinSdk.VERSION
    }

    override fun onAdClicked(ad: MaxAd?) {
        onAdClicked()
    }

    @MainThread
    override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
        createView()?.stopAutoRefresh()
        this.ad = null
        unit.reportAgentFailed(this, error)
    }

    @MainThread
    override fun onAdLoaded(ad: MaxAd?) {
        createView()?.stopAutoRefresh()
        this.ad = ad
        postLoaded()
    }

    override fun onAdDisplayFailed(maxAd: MaxAd?, maxError: MaxError?) {
        // A display failure is reported through the load-failure path as "code : message", so code
        // 5 with message "x" gives "5 : x" and a null error gives "null : null".
        onAdFailedToLoad(maxError?.code.toString() + " : " + maxError?.message, 0)
    }

    override fun onAdExpanded(ad: MaxAd?) {
        logInfo("Expanded")
    }

    override fun onAdCollapsed(ad: MaxAd?) {
        logInfo("Collapsed")
    }

    override fun onDestroyTarget(target: Any) {
        super.onDestroyTarget(target)
        if (target is MaxAdView) {
            target.destroy()
        }
    }

    /* No Support */
    override fun onAdDisplayed(ad: MaxAd?) {}

    override fun onAdHidden(ad: MaxAd?) {}
}
