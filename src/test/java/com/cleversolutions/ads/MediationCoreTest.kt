/*
 * Tests the mediation core with FakeNetwork adapters through the test-mode manager from
 * MediationHarness. It covers which networks register, loading and readiness of both full-screen
 * formats, the bid auction and its notices, the fallback to the last page ad, retrying after a
 * failed load, and the ordering and cancelling of ThreadDispatcher. FakeNetwork keeps shared
 * companion state (bids, notices, fill), so tests clear what they read and restore() resets the
 * rest.
 */
package com.cleversolutions.ads

import com.cleversolutions.adapters.FakeNetwork
import com.cleversolutions.ads.android.CAS
import com.cleversolutions.basement.ThreadDispatcher
import com.cleversolutions.internal.AdsInternalConfig
import com.cleversolutions.internal.mediation.AdManagerImpl
import com.cleversolutions.internal.mediation.AdRequestController
import com.cleversolutions.internal.mediation.AdapterResult
import com.cleversolutions.internal.mediation.MediationManager
import com.cleversolutions.internal.mediation.NetworkInfo
import java.lang.ref.WeakReference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MediationCoreTest : MediationHarness() {
    @Test
    fun initialisesInTestModeWithTheAdaptersFound() {
        val manager = manager()
        assertTrue(manager.isTestMode)
        assertTrue(MediationManager.getNetworks().keys.containsAll(listOf("Vungle", "Tapjoy", "Kidoz")))
        // Chartboost has no adapter, so it is missing from the networks and createResult for it
        // reports failed.
        assertFalse(MediationManager.getNetworks().containsKey("Chartboost"))
        assertTrue(AdapterResult.createResult("Chartboost").isFailed)
        // A version check that throws without a message marks its network failed
        val network = object : FakeNetwork("Fyber") { override fun getVerifyError(): String = throw IllegalStateException() }
        network.initialize()
        assertEquals(5, network.state)
    }

    @Test
    fun loadsBothFormatsAndKeepsTheInterstitialInterval() {
        val manager = manager()
        manager.loadInterstitialAd()
        manager.loadRewardedAd()
        waitFor("loaded Interstitial")
        waitFor("loaded Rewarded")
        assertTrue(manager.isReady(AdType.Interstitial))
        assertTrue(manager.isReady(AdType.Rewarded))

        manager.showInterstitialAd(activity, callback)
        waitFor("closed")
        // An interval of 60 set right after an interstitial closes makes the interstitial not
        // ready, while the rewarded ad stays ready.
        CAS.settings.interstitialInterval = 60
        assertFalse(manager.isReady(AdType.Interstitial))
        assertTrue(manager.isReady(AdType.Rewarded))
    }

    @Test
    fun highestBidWinsAtTheSecondPriceAndTheOthersLose() {
        // Kidoz bids 50.0 and Tapjoy 30.0, so Kidoz wins paying the second price of 30.0, and
        // Tapjoy gets a loss notice with the code 102 that the assertion expects.
        FakeNetwork.bids["Tapjoy"] = 30.0
        FakeNetwork.bids["Kidoz"] = 50.0
        // notices is shared across tests, so it is cleared before this test reads it.
        FakeNetwork.notices.clear()
        val manager = manager()
        manager.loadRewardedAd()
        waitFor("loaded Rewarded")
        assertTrue(FakeNetwork.notices.contains("win Kidoz 30.0"))
        assertTrue(FakeNetwork.notices.contains("loss Tapjoy 102"))
        assertFalse(FakeNetwork.notices.any { it.startsWith("win Tapjoy") })

        manager.showRewardedAd(activity, callback)
        waitFor("closed")
        // With init and load events filtered out, only the show sequence remains, and here the
        // network reports a click before complete.
        assertEquals(listOf("shown Kidoz", "clicked", "complete", "closed"), events.filter { !it.startsWith("init") && !it.startsWith("load") })
    }

    @Test
    fun showFailsWithNothingLoadedThenFallsBackToTheLastPageAd() {
        CAS.settings.loadingMode = 5
        val manager = manager()
        // With no last page ad, a show with nothing loaded has nothing to fall back to and fails.
        manager.lastPageAd = null
        manager.showInterstitialAd(activity, callback)
        waitFor("failed Ad are not ready")

        manager.lastPageAd = LastPageAdContent("Our app", "https://example.com")
        manager.showInterstitialAd(activity, callback)
        waitFor("shown LastPage")
        // The last page ad is shown as a dialog; dismissing it is what produces "closed".
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss()
        waitFor("closed")
    }

    @Test
    fun failedLoadIsRetriedAfterTheBackoff() {
        CAS.settings.loadingMode = 5
        // The manager is built with loadingMode 5 and lastPageAd null, then loadingMode goes back
        // to 0 before the controller below runs.
        val manager = manager() as AdManagerImpl
        manager.lastPageAd = null
        CAS.settings.loadingMode = 0
        // With fill false, the fake network fails every load, so the first request reports No
        // Fill.
        FakeNetwork.fill = false
        val config = AdsInternalConfig().apply {
            providers = arrayOf(NetworkInfo("Vungle", settings = "{}"))
            actual = true
        }
        val controller = AdRequestController(AdType.Interstitial, config, intArrayOf(0), null)
        controller.setManagerRef(WeakReference(manager))
        ThreadDispatcher.runOnWorker { controller.startRequest() }
        waitFor("load failed Interstitial No Fill")
        // Fill is turned back on without a new startRequest, so the second load shows that the
        // controller retries on its own after the back-off.
        FakeNetwork.fill = true
        waitFor("loaded Interstitial")

        // A close in manual loading reports no fill; a load after it is reported again
        CAS.settings.loadingMode = 5
        events.clear()
        // Both calls run in one worker task so the start follows the no-fill report at once;
        // clearing events first proves the load is reported again.
        ThreadDispatcher.runOnWorker { controller.notifyNoFill(); controller.startRequest() }
        waitFor("loaded Interstitial")
    }

    @Test
    fun dispatcherRunsInOrderAndCancels() {
        // Cancelled before its 20 ms pass, so "cancelled" must never appear; "late" at 30 ms must
        // come after everything the worker task records.
        ThreadDispatcher.runOnWorkerDelayed(20) { events.add("cancelled") }!!.cancel()
        ThreadDispatcher.runOnWorkerDelayed(30) { events.add("late") }
        ThreadDispatcher.runOnWorker {
            events.add("worker")
            ThreadDispatcher.runOnMain { events.add("main") }
            // callOnMain returns its block's value to the worker; "main", queued on the main
            // thread first, is recorded before "called".
            events.add(ThreadDispatcher.callOnMain(5) { "called" })
        }
        waitFor("late")
        assertEquals(listOf("worker", "main", "called", "late"), events)
    }
}
