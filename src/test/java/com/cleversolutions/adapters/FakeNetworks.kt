/*
 * Defines mediation networks whose behaviour tests set through shared companion state. fill
 * decides whether each FakeAd load succeeds, bids gives a network its bid price, and notices
 * collects the win and loss reports from FakeBid. FakeNetwork builds FakeAd agents for
 * interstitial and rewarded ads, and builds a FakeBid only when bids holds a price for it.
 */
package com.cleversolutions.adapters

import com.cleversolutions.ads.AdRequestParams
import com.cleversolutions.ads.bidding.Bid
import com.cleversolutions.ads.bidding.BidAd
import com.cleversolutions.ads.bidding.BidListener
import com.cleversolutions.ads.bidding.BidNotice
import com.cleversolutions.ads.bidding.BidProvider
import com.cleversolutions.ads.mediation.MediationAd
import com.cleversolutions.ads.mediation.MediationInfoProvider
import com.cleversolutions.ads.mediation.MediationNetwork

/**
 * Networks of the registry that the app has no adapter for, plugged in by tests the way an app
 * adds an adapter: discovery finds them by class name. Tests set what they answer.
 */
open class FakeNetwork(name: String) : MediationNetwork(name) {
    override val requiredVersion = ""
    override val versionAndVerify = "fake"
    /**
     * Reports a successful initialization synchronously.
     */
    override fun initMain() = onInitialized(true, "")
    override fun initInterstitial(info: MediationInfoProvider): MediationAd = FakeAd()
    override fun initRewarded(info: MediationInfoProvider): MediationAd = FakeAd()
    /**
     * Returns null, meaning no bidding, unless bids holds a price under net.
     */
    override fun initBidding(adType: Int, info: MediationInfoProvider, size: AdRequestParams?): BidAd? =
        bids[net]?.let { FakeBid(adType, info, it) }

    companion object {
        /**
         * Volatile because tests write it while loads may read it on other threads.
         */
        @Volatile var fill = true
        val bids = HashMap<String, Double>()
        val notices = ArrayList<String>()
    }
}

class VungleAdapter : FakeNetwork("Vungle")
class TapjoyAdapter : FakeNetwork("Tapjoy")
class KidozAdapter : FakeNetwork("Kidoz")

/** Loads as the test says; a show is viewed, clicked, rewarded and closed. */
class FakeAd : MediationAd() {
    /**
     * With fill off, each load fails with No Fill and code 3.
     */
    override fun loadAd() = if (FakeNetwork.fill) postLoaded() else onAdFailedToLoad("No Fill", 3)

    override fun doShow() {
        // A show runs the whole lifecycle at once: shown, clicked, completed, and then disposal is
        // scheduled.
        notifyShown()
        onAdClicked()
        notifyCompleted()
        scheduleDispose()
    }
}

class FakeBid(format: Int, info: MediationInfoProvider, private val answer: Double) : BidAd(format, info) {
    override fun loadBid(request: BidProvider) {
        // Bids exactly the configured price in USD and reports success immediately.
        bid = Bid(null, "", "", "USD", answer, "")
        onRequestSuccess()
    }

    override fun createAgent(): MediationAd = FakeAd()

    override fun sendWin(winPrice: Double, responseListener: BidListener) {
        // Both writers to notices lock the list itself.
        synchronized(FakeNetwork.notices) { FakeNetwork.notices.add("win $networkName $winPrice") }
        super.sendWin(winPrice, responseListener)
    }

    override fun onBidLost(notice: BidNotice) {
        synchronized(FakeNetwork.notices) { FakeNetwork.notices.add("loss $networkName ${notice.reason}") }
        super.onBidLost(notice)
    }
}
