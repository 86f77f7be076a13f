/*
 * Loads an AdMob rewarded ad in onPrepare, which loadAd schedules, and stores it so isReady can
 * require it alongside base readiness. Load results go to postLoaded or to handleLoadError. On
 * show, the shared full-screen callback is attached and the agent itself listens for the reward,
 * which it reports through notifyCompleted. dispose detaches the callback and drops the ad before
 * the base dispose runs.
 */
package com.cleversolutions.adapters.admob

import com.cleversolutions.ads.mediation.MediationAd
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

internal class AdMobRewardedAgent(
    private val adUnit: String,
    private val request: AdRequest.Builder
): MediationAd(), OnUserEarnedRewardListener {

    private var rewardedAd: RewardedAd? = null
    private val callback = AdMobFullScreenCallback(this)

    override fun dispose() {
        // Cleanup runs before super.dispose, so the ad stops reporting to this agent before base
        // disposal begins.
        rewardedAd?.fullScreenContentCallback = null
        rewardedAd = null
        super.dispose()
    }

    override fun isReady(): Boolean {
        return super.isReady() && rewardedAd != null
    }

    override fun onPrepare() {
        RewardedAd.load(host.context, adUnit, request.build(), object : RewardedAdLoadCallback() {
            override fun onAdLoaded(rewardedAd: RewardedAd) {
                setRewardedAd(rewardedAd)
                postLoaded()
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                handleLoadError(this@AdMobRewardedAgent, adError)
            }
        })
    }

    override val creativeId get() = rewardedAd?.responseInfo?.responseId

    override fun loadAd() = schedulePrepare()

    override fun version(): String = "21.3.0"

    override fun onUserEarnedReward(reward: RewardItem) {
        // A reward earned during the show is passed on as notifyCompleted.
        notifyCompleted()
    }

    override fun doShow() {
        // The !! requires a stored ad, so showing before a successful load or after dispose
        // throws.
        rewardedAd!!.apply {
            fullScreenContentCallback = callback
            // Passing this agent as the reward listener routes reward events to
            // onUserEarnedReward.
            show(activity, this@AdMobRewardedAgent)
        }
    }

    fun setRewardedAd(ad: RewardedAd) {
        rewardedAd = ad
    }
}
