/*
 * Loads and shows an AdColony interstitial or rewarded ad for one zone. loadAd requests the ad,
 * and the inner listener stores the filled ad and posts the load or reports why it failed; later
 * callbacks act only when they refer to the stored ad. doShow plays the stored ad, registering
 * this object as the reward listener for rewarded agents so onReward can report completion.
 * Closing the ad schedules disposal, which destroys and clears the stored ad.
 */
package com.cleversolutions.adapters.adcolony

import com.adcolony.sdk.AdColony
import com.adcolony.sdk.AdColonyAdOptions
import com.adcolony.sdk.AdColonyInterstitial
import com.adcolony.sdk.AdColonyInterstitialListener
import com.adcolony.sdk.AdColonyReward
import com.adcolony.sdk.AdColonyRewardListener
import com.adcolony.sdk.AdColonyZone
import com.cleversolutions.ads.mediation.MediationAd

internal class AdColonyFullscreenAgent(
    private val zoneId: String,
    private val isRewarded: Boolean,
    private val adMarkup: String?
) : MediationAd(), AdColonyRewardListener {

    private var interstitial: AdColonyInterstitial? = null
    private val interstitialListener = InterstitialListener()

    /**
     * Inner class, so it reads and writes the agent's zone, reward flag and stored ad directly.
     */
    private inner class InterstitialListener : AdColonyInterstitialListener() {

        override fun onRequestFilled(ad: AdColonyInterstitial?) {
            // Null ads and ads for other zones are ignored without a callback.
            if (ad == null || zoneId != ad.zoneID) return
            if (isRewarded) {
                val zone = AdColony.getZone(zoneId)
                // A rewarded agent rejects a zone known not to grant rewards; if the zone cannot
                // be looked up, the ad is accepted.
                if (zone != null && zone.isRewarded == false) {
                    onAdFailedToLoad("Zone used for rewarded video have no reward option", 6)
                } else {
                    this@AdColonyFullscreenAgent.interstitial = ad
                    postLoaded()
                }
                return
            }
            this@AdColonyFullscreenAgent.interstitial = ad
            postLoaded()
        }

        override fun onRequestNotFilled(zone: AdColonyZone?) {
            if (zone != null && zoneId == zone.zoneID) {
                // Zone type 1 is the banner format
                if (zone.zoneType == 1) {
                    onAdFailedToLoad("Ad Zone have invalid format", 6)
                } else if (zone.isValid) {
                    onAdFailedToLoad("No Fill", 3)
                } else {
                    onAdFailedToLoad("Ad Zone invalid", 0)
                }
            }
        }

        override fun onOpened(ad: AdColonyInterstitial?) {
            if (interstitial == ad) {
                notifyShown()
            }
        }

        override fun onExpiring(ad: AdColonyInterstitial?) {
            if (interstitial == ad) {
                // Expiry of the stored ad is reported as a load failure.
                onAdFailedToLoad("Content expiring", 1001, 0f)
            }
        }

        override fun onLeftApplication(ad: AdColonyInterstitial?) {}

        override fun onClicked(ad: AdColonyInterstitial?) {
            if (interstitial == ad) {
                onAdClicked()
            }
        }

        override fun onClosed(ad: AdColonyInterstitial?) {
            if (interstitial == ad) {
                // Closing the shown ad leads to dispose, which destroys it.
                scheduleDispose()
            }
        }
    }

    private fun isSdkVersionEmpty(): Boolean {
        return AdColony.getSDKVersion().isEmpty()
    }

    override fun dispose() {
        super.dispose()
        interstitial?.destroy()
        interstitial = null
    }

    override fun isReady(): Boolean {
        // Ready only while an ad is stored, in addition to the base checks.
        return super.isReady() && interstitial != null
    }

    override fun isLoadable(): Boolean =
        false

    override val unitId: String
        get() = zoneId

    override fun loadAd() {
        if (isSdkVersionEmpty()) {
            onAdFailedToLoad("Not initialized", 0, 5f)
            return
        }
        val options = AdColonyAdOptions()
        if (adMarkup.isNullOrEmpty() == false) {
            logInfo("Load ad with adm : $adMarkup")
            options.setOption("adm", adMarkup)
        }
        AdColony.requestInterstitial(zoneId, interstitialListener, options)
    }

    override fun version(): String =
        "4.8.0"

    override fun doShow() {
        val adObj = interstitial
        if (adObj == null) {
            onShowFailed("Ad not ready")
        } else if (adObj.isExpired) {
            onShowFailed("Ad is expired")
        } else {
            if (isRewarded) {
                // The reward listener is set just before showing, so rewards from this show reach
                // this agent's onReward.
                AdColony.setRewardListener(this)
            }
            // A false return from show is reported as a show failure.
            if (adObj.show() == false) {
                onShowFailed("Look at AdColony console for details")
            }
        }
    }

    override fun onReward(reward: AdColonyReward) {
        // Only a granted reward is forwarded, as notifyCompleted.
        if (reward.success) notifyCompleted()
    }
}
