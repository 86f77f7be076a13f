/*
 * Drives the real network adapters through a test-mode manager from MediationHarness, records the
 * callback events, and asserts on their order. The interstitial and rewarded tests load, show and
 * wait for each close. The bidding test points the AdColony bid URL at a local BidServer and sets
 * InMobi's bid through InMobiSdk.bidPrice. The banner tests load into a BannerContainer, either
 * through the manager or through a BannerController linked to the manager by a WeakReference.
 * Settings a test changes are put back by restore() or by a finally block, because SDK state
 * outlives each test.
 */
package com.cleversolutions.adapters

import android.os.Looper
import com.adcolony.rtb.BidServer
import com.adcolony.sdk.AdColony
import com.applovin.mediation.ads.MaxAdView
import com.cleversolutions.ads.AdRequestParams
import com.cleversolutions.ads.AdType
import com.cleversolutions.ads.MediationHarness
import com.cleversolutions.ads.android.CAS
import com.cleversolutions.basement.ThreadDispatcher
import com.cleversolutions.internal.AdsInternalConfig
import com.cleversolutions.internal.BannerContainer
import com.cleversolutions.internal.mediation.AdManagerImpl
import com.cleversolutions.internal.mediation.BannerController
import com.cleversolutions.internal.mediation.MediationManager
import com.cleversolutions.internal.mediation.NetworkInfo
import com.inmobi.sdk.InMobiSdk
import java.lang.ref.WeakReference
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NetworkAdaptersTest : MediationHarness() {

    /**
     * Keeps only the show-side events (shown, complete, closed), so init and load entries don't
     * disturb the order being asserted.
     */
    private fun shown() = events.filter { it.startsWith("shown") || it == "complete" || it == "closed" }

    @Test
    fun waterfallNetworksLoadAndShowBothFormats() {
        CAS.settings.loadingMode = 5
        val manager = manager()
        // All four adapters must be registered, or the expected alternation between networks could
        // not happen.
        assertTrue(MediationManager.getNetworks().keys.containsAll(listOf("AdMob", "AppLovin", "InMobi", "AdColony")))
        manager.loadInterstitialAd()
        manager.loadRewardedAd()
        waitFor("loaded Interstitial")
        waitFor("loaded Rewarded")
        // There are two rounds per format; each round counts the closes before showing and waits
        // for one more, so every show finishes before the next one starts.
        for (type in listOf(AdType.Interstitial, AdType.Rewarded)) for (round in 1..2) {
            val closed = events.count { it == "closed" }
            if (type == AdType.Interstitial) manager.showInterstitialAd(activity, callback)
            else manager.showRewardedAd(activity, callback)
            waitUntil("closed") { events.count { it == "closed" } > closed }
        }
        // In manual loading a shown ad is not loaded again, so the next best network shows.
        assertEquals(listOf("shown AppLovin", "complete", "closed", "shown AdMob", "complete", "closed",
            "shown AppLovin", "complete", "closed", "shown AdMob", "complete", "closed"), shown())
    }

    @Test
    fun higherBidWinsBetweenAdColonyAndInMobi() {
        // Local bid server bidding 5.0; it records the bid requests it receives in requests and
        // the win notices in notices.
        val server = BidServer(5.0)
        try {
            CAS.settings.loadingMode = 5
            CAS.targeting.yearOfBirth = 1990
            InMobiSdk.bidPrice = 4.0
            // This config value sends AdColony's bid requests to the local server instead of a
            // remote one.
            val manager = manager(mapOf("AdColonyBidUrl" to "${server.url}/bid_request"))
            manager.loadInterstitialAd()
            waitFor("loaded Interstitial")
            // The win notice can arrive after the load callback, so the test waits for the notice
            // itself.
            waitUntil("win notice") { server.notices.isNotEmpty() }
            // InMobi bids only once initialized (the stand-in refuses before): 4.0 is its bid
            assertEquals("/win?price=4.0", server.notices[0])
            // Past the bids' 2 s timeout the winner is still the ad shown
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            // A marker task on the worker thread; waiting for its event gives worker work queued
            // after the clock jump a chance to run before the show.
            ThreadDispatcher.runOnWorker { events.add("3 s") }
            waitFor("3 s")
            manager.showInterstitialAd(activity, callback)
            waitFor("closed")

            // InMobi's 9.0 is now above the server's 5.0, so InMobi wins the rewarded auction and
            // is the second network shown.
            InMobiSdk.bidPrice = 9.0
            manager.loadRewardedAd()
            waitFor("loaded Rewarded")
            manager.showRewardedAd(activity, callback)
            waitUntil("closed") { events.count { it == "closed" } == 2 }

            // A skipped AdColony video earns no reward
            InMobiSdk.bidPrice = 4.0
            // Reset in finally, because this flag on the SDK class persists into later tests.
            AdColony.videoSkipped = true
            manager.loadRewardedAd()
            // Waits for a second "loaded Rewarded", since the first is already in events and
            // waitFor would return at once.
            waitUntil("second rewarded") { events.count { it == "loaded Rewarded" } == 2 }
            manager.showRewardedAd(activity, callback)
            waitUntil("closed") { events.count { it == "closed" } == 3 }
            // The skipped third show has no "complete" between "shown AdColony" and "closed".
            assertEquals(listOf("shown AdColony", "complete", "closed", "shown InMobi", "complete", "closed",
                "shown AdColony", "closed"), shown())
            // Every bid request sent must carry a non-empty device ip.
            assertTrue(server.requests.all { it.getJSONObject("device").getString("ip").isNotEmpty() })
            // The user's year of birth, and the secure flag of an app that allows cleartext traffic
            assertTrue(server.requests.all { it.getJSONObject("user").getInt("yob") == 1990 })
            assertTrue(server.requests.all { it.getJSONArray("imp").getJSONObject(0).getInt("secure") == 0 })
        } finally {
            AdColony.videoSkipped = false
            // Puts back the year of birth set above, since CAS.targeting is shared with later
            // tests.
            CAS.targeting.yearOfBirth = 0
            server.stop()
        }
    }

    @Test
    fun bannerShowsTheWinningViewAndRefreshes() {
        // A 1 s refresh lets a second show happen well inside waitUntil's 10 s limit; restore()
        // sets 30 again.
        CAS.settings.refreshInterval = 1
        val manager = manager()
        val container = BannerContainer(activity, manager, AdRequestParams.BANNER)
        container.callback = callback
        container.load()
        // Two AppLovin shows mean that the first banner and one refresh both came from that
        // network.
        waitUntil("refreshed banner") { events.count { it == "shown AppLovin" } == 2 }
        // The container's first child is the network's own view.
        assertTrue(container.getChildAt(0) is MaxAdView)
        container.destroy()
    }

    @Test
    fun failedBannerFallsBackToTheLastPageElseReportsTheError() {
        val manager = manager() as AdManagerImpl
        // One provider with settings "{}" and actual set, handed to the controller with the index
        // array intArrayOf(0).
        val config = AdsInternalConfig().apply {
            providers = arrayOf(NetworkInfo("Vungle", settings = "{}"))
            actual = true
        }
        val controller = BannerController(AdType.Banner, config, intArrayOf(0), AdRequestParams.BANNER)
        controller.setManagerRef(WeakReference(manager))
        val container = BannerContainer(activity, manager, AdRequestParams.BANNER)
        container.callback = callback
        // loadInto is called on the worker thread, the same thread the SDK uses for loading.
        ThreadDispatcher.runOnWorker { controller.loadInto(container, null) }
        // The failed banner load falls back to the manager's last page ad, which is reported as
        // "shown LastPage".
        waitFor("shown LastPage")

        // With no last page ad left, the same failure reaches the callback as "failed No Fill".
        manager.lastPageAd = null
        ThreadDispatcher.runOnWorker { controller.loadInto(container, null) }
        waitFor("failed No Fill")
    }
}
