/*
 * Wraps an AdColony banner view as a mediation view ad: loadAd requests a view for the zone, and
 * the nested listener either stores the filled view and posts the load or reports a failure. The
 * stored view is what createView hands out, and dispose and onDestroyTarget send it to
 * AdColonyAdView.destroy. Callbacks are matched to this agent by zone id, so results for other
 * zones are ignored.
 */
package com.cleversolutions.adapters.adcolony

import android.view.View
import com.adcolony.sdk.AdColony
import com.adcolony.sdk.AdColonyAdOptions
import com.adcolony.sdk.AdColonyAdSize
import com.adcolony.sdk.AdColonyAdView
import com.adcolony.sdk.AdColonyAdViewListener
import com.adcolony.sdk.AdColonyZone
import com.cleversolutions.ads.mediation.ViewMediationAd

internal class AdColonyBannerAgent(
    private val zone: String,
    private val adMarkup: String?
): ViewMediationAd() {

    private var adView: AdColonyAdView? = null
    private val viewListener = AdViewListener(this)

    /**
     * Nested rather than inner, so it reaches the agent's private state only through the explicit
     * agent reference.
     */
    private class AdViewListener(private val agent: AdColonyBannerAgent) : AdColonyAdViewListener() {

        override fun onRequestFilled(ad: AdColonyAdView?) {
            if (ad == null) {
                agent.onAdFailedToLoad("Loaded Null ad view", 0)
            } else if (agent.zone == ad.zoneId) {
                ad.visibility = View.VISIBLE
                // Visibility is read back after being set; if it did not take, the view is
                // scheduled for destruction and the load fails instead of keeping a hidden view.
                if (ad.visibility == View.VISIBLE) {
                    agent.adView = ad
                    agent.postLoaded()
                } else {
                    agent.scheduleTargetDestroy(ad)
                    agent.onAdFailedToLoad("Ad blocked by OS", 0, 360f)
                }
            }
        }

        override fun onRequestNotFilled(zone: AdColonyZone?) {
            if (zone != null && agent.zone == zone.zoneID) {
                // Zone type 1 is the banner format
                if (zone.zoneType != 1) {
                    agent.onAdFailedToLoad("Ad Zone have not Banner format", 6)
                } else if (zone.isValid) {
                    agent.onAdFailedToLoad("No Fill", 3)
                } else {
                    agent.onAdFailedToLoad("Ad Zone invalid", 0)
                }
            }
        }

        override fun onClicked(ad: AdColonyAdView?) {
            agent.onAdClicked()
        }
    }

    override fun dispose() {
        super.dispose()
        // The current view, which may be null, goes through the same destroy scheduling that
        // onDestroyTarget completes.
        scheduleTargetDestroy(createView())
        adView = null
    }

    override fun createView(): AdColonyAdView? {
        return adView
    }

    override fun onDestroyTarget(target: Any) {
        super.onDestroyTarget(target)
        if (target is AdColonyAdView) {
            target.destroy()
        }
    }

    override val unitId: String
        get() = zone

    override fun loadAd() {
        // An empty SDK version string is taken to mean the SDK is not initialized.
        if (isSdkVersionEmpty()) {
            onAdFailedToLoad("Not initialized", 0, 5f)
            return
        }
        val options = AdColonyAdOptions()
        // The adm option is set only for non-empty markup, so null or empty markup makes a plain
        // zone request.
        if (adMarkup.isNullOrEmpty() == false) {
            logInfo("Load ad with adm : $adMarkup")
            options.setOption("adm", adMarkup)
        }

        // Size id 1 is leaderboard, 2 is medium rectangle
        val size = when (sizeId) {
            1 -> AdColonyAdSize.LEADERBOARD
            2 -> AdColonyAdSize.MEDIUM_RECTANGLE
            else -> AdColonyAdSize.BANNER
        }

        AdColony.requestAdView(zone, viewListener, size, options)
    }

    override fun version(): String =
        "4.8.0"

    private fun isSdkVersionEmpty(): Boolean {
        return AdColony.getSDKVersion().isEmpty()
    }
}
