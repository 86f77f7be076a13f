/*
 * Rewarded variant of the base agent. MaxRewardedAd.getInstance supplies the MAX object for the
 * unit id, and this agent registers itself as the rewarded listener. Only onUserRewarded marks
 * completion; the video start and completion callbacks do nothing.
 */
package com.cleversolutions.adapters.applovin

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd

internal class AppLovinRewardedAgent(adUnit: AppLovinAdUnit) : AppLovinBaseAgent(adUnit),
    MaxRewardedAdListener {
    private var rewardedAd: MaxRewardedAd? = null

    override fun isReady(): Boolean {
        // Returns false until loadAd has obtained the MAX instance, even if the base state is
        // ready.
        return super.isReady() && rewardedAd != null
    }

    override fun loadAd() {
        val rewardedAd = MaxRewardedAd.getInstance(unit.adUnitId, unit.sdk, activity)
        rewardedAd.setListener(this)
        this.rewardedAd = rewardedAd
        unit.onLoadStarted()
        rewardedAd.loadAd()
    }

    override fun doShow() {
        val rewardedAd = rewardedAd
        if (rewardedAd != null && rewardedAd.isReady) {
            // The MAX object was obtained with the activity current at load time, so it is updated
            // to the agent's current activity before showing.
            MaxRewardedAd.updateActivity(activity)
            rewardedAd.showAd()
        } else {
            onShowFailed("Ad not ready")
        }
    }

    override fun onRewardedVideoStarted(ad: MaxAd?) {}

    override fun onRewardedVideoCompleted(ad: MaxAd?) {}

    override fun onUserRewarded(ad: MaxAd?, reward: MaxReward?) {
        // Completion is tied to the reward grant, not to the end of the video.
        notifyCompleted()
    }
}
