/*
 * Runs an InMobi bid for one placement. loadBid binds a banner or interstitial agent and then asks
 * it to preload on the main thread. The agent's fetch callbacks return through onAgentLoaded or
 * onAgentFailed, which drop stale agents and move work to a worker thread. handleResponse then
 * either records the network name, bid and expiry and reports success, or reports the mapped
 * failure. createAgent returns that same bound agent, so the fetched ad is the one later loaded.
 */
package com.cleversolutions.adapters.inmobi

import android.content.Context
import androidx.annotation.MainThread
import com.cleversolutions.ads.AdType
import com.cleversolutions.ads.bidding.BidAd
import com.cleversolutions.ads.bidding.BidError
import com.cleversolutions.ads.bidding.Bid
import com.cleversolutions.ads.bidding.BidProvider
import com.cleversolutions.ads.mediation.MediationAd
import com.cleversolutions.ads.mediation.MediationInfoProvider
import com.cleversolutions.basement.ThreadDispatcher
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus

internal class InMobiBiddingUnit(
    adFormat: Int, info: MediationInfoProvider, private val placementId: Long
) : BidAd(adFormat, info) {

    /**
     * Starts as "InMobi" and is replaced by the adSourceName found in each successful bid.
     */
    private var sourceName: String = "InMobi"

    override fun loadBid(request: BidProvider) {
        // Format 1 is the banner, everything else goes through the interstitial agent
        bindAgentToManager(if (getAdFormat() == AdType.Banner.mask) {
            InMobiBannerAgent(placementId, this)
        } else InMobiInterstitialAgent(placementId, this))
        val context = request.context
        ThreadDispatcher.runOnMain { preloadAgent(context) }
    }

    override val displayName: String get() {
        return sourceName
    }

    private fun preloadAgent(context: Context) {
        try {
            // If the bound agent is not a BiddingAgent, the cast throws, and that error or any
            // preload error becomes a bid failure posted from a worker thread.
            val agent = agent as BiddingAgent
            agent.preload(context, this)
        } catch (e: Throwable) {
            ThreadDispatcher.postOnWorker { reportError(e) }
        }
    }

    fun onAgentLoaded(agent: MediationAd, info: AdMetaInfo) {
        // Callbacks from an agent that is no longer bound are dropped, so an older request cannot
        // answer a newer one.
        if (this.agent != agent) return
        postResponse(info, InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.NO_ERROR))
    }

    fun onAgentFailed(agent: MediationAd, status: InMobiAdRequestStatus) {
        if (this.agent != agent) return
        postResponse(null, status)
    }

    private fun postResponse(
        info: AdMetaInfo?,
        status: InMobiAdRequestStatus
    ) = ThreadDispatcher.postOnWorker { handleResponse(info, status) }

    private fun handleResponse(
        info: AdMetaInfo?,
        status: InMobiAdRequestStatus
    ) {
        if (info != null) {
            // A missing adSourceName falls back to "InMobi".
            setNetworkName(info.bidInfo.optString("adSourceName", "InMobi"))
            bid = Bid(info.bid)
            refreshExpiry()
            onRequestSuccess()
        } else {
            onFailure(status.toBidError())
        }
    }

    // Only from Worker Thread
    private fun reportError(e: Throwable) {
        // Exceptions become a bid error with code 0 and the exception text as its message.
        onFailure(BidError(0, e.toString(), null))
    }

    override fun createAgent(): MediationAd {
        // The !! requires loadBid to have bound an agent first.
        return agent!!
    }

    internal fun setNetworkName(name: String) {
        sourceName = name
    }

    interface BiddingAgent {
        /**
         * Call preload on any InMobi Ad Object
         */
        @MainThread
        fun preload(context: Context, bidding: InMobiBiddingUnit)
    }
}
