/*
 * Robolectric tests of MainActivity's ad view model under Remote Config defaults written by
 * config(). They cover interstitial frequency on three networks, the points-based rewarded flow,
 * premium users and the video dialog. Tests observe LiveData with record, drive the main looper
 * with idle or runUntil, and seed counters in AdCounterStore. reset runs after each test, restores
 * empty config and zero CAS settings, and calls Start.closeAll.
 */
package app.ads

import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import androidx.lifecycle.LiveData
import app.autofill.hints.AdCounterStore
import app.autofill.hints.FeatureGate
import app.dialog.VideoDialog
import billing.Purchase
import callbacks.InterstitialAdLogger
import com.cleversolutions.ads.AdType
import com.cleversolutions.ads.android.CAS
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ironsource.mediationsdk.IronSource
import com.renrario.pro.MainActivity
import com.renrario.pro.R
import com.renrario.pro.Start
import com.renrario.pro.Start.Companion.settle
import com.renrario.pro.Start.Companion.toMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private val ctx = RuntimeEnvironment.getApplication()
    /**
     * config zips these six keys by position with network, main rate, inbox rate, points-enabled
     * flag, points to start and reward, so this order must match that value list.
     */
    private val keys = listOf(R.string.remote_config_ad_network, R.string.ADMOB_INTERSTITIAL_MAIN_SCREEN_RATE,
        R.string.ADMOB_INTERSTITIAL_INBOX_RATE, R.string.remote_config_points_enabled, R.string.ADMOB_REWARDED_POINTS_TO_START,
        R.string.remote_config_reward_amount)

    @After
    fun reset() {
        // Empty values leave the next test with no rates, no network and no points unless it calls
        // config.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(keys.associate { ctx.getString(it) to "" })
        CAS.settings.loadingMode = 0
        CAS.settings.interstitialInterval = 0
        Start.closeAll()
    }

    /** Sets Remote Config: the network, the main and inbox rates, the points an action costs (on if > 0), the reward. */
    private fun config(network: String = "", mainRate: Int = 0, inboxRate: Int = 0, points: Int = 0, reward: Int = 0) {
        // For config(points = 5) the values come out as "", 0, 0, 1, 5, 0.
        val values = listOf(network, mainRate, inboxRate, if (points > 0) 1 else 0, points, reward)
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(keys.zip(values).associate { ctx.getString(it.first) to it.second })
    }

    /** The values the event gets from now on. */
    private fun <T> record(event: LiveData<T>) = ArrayList<T>().also { list ->
        var now = false
        // now is still false while the observer registers, so a value the LiveData already holds
        // and delivers at once is skipped.
        event.observeForever { if (now) list.add(it) }
        now = true
    }

    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Runs the main looper and its clock (the mediation SDK's threads hand work to it) until [done], for 10 s at most. */
    private fun runUntil(done: () -> Boolean): Boolean {
        // 1000 rounds of 10 ms looper time make the 10 s bound, and the real sleep gives the SDK's
        // threads time between rounds.
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (done()) return true
            Thread.sleep(10)
        }
        return false
    }

    @Test
    fun admobInterstitialShowsEveryNthTimeReloadsAndRetriesAFailedLoad() {
        // With rate 2, three main-screen requests starting from a zero count yield two shown
        // interstitials.
        config(mainRate = 2, inboxRate = 2)
        val main = toMain()
        val shown = record(main.adViewModel.interstitialEvent)
        AdCounterStore.setMainInterstitialCount(ctx, 0)
        repeat(3) { main.adViewModel.showInterstitialOnMainScreen(); idle() }
        assertEquals(2, shown.size)
        // Two distinct objects show that a new ad was loaded after the first show.
        assertNotSame(shown[0], shown[1])

        val connectivity = shadowOf(ctx.getSystemService(ConnectivityManager::class.java))
        val online = ctx.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        // With no active network the load fails, so showing from a reset count adds nothing.
        connectivity.setActiveNetworkInfo(null)
        main.adViewModel.loadInterstitial()
        idle()
        AdCounterStore.setMainInterstitialCount(ctx, 0)
        main.adViewModel.showInterstitialOnMainScreen()
        assertEquals(2, shown.size)
        connectivity.setActiveNetworkInfo(online)
        // Twenty seconds of looper time lets a retry of the failed load run once the network is
        // back.
        idle(20)
        AdCounterStore.setInboxInterstitialCount(ctx, 0)
        main.reload()
        assertTrue(settle { shown.size == 3 })
    }

    @Test
    fun ironSourceInterstitialIsShownEveryNthTime() {
        config(network = "ironsource", mainRate = 2)
        val main = toMain()
        var shows = 0
        IronSource.setInterstitialListener(object : InterstitialAdLogger() {
            override fun onInterstitialAdOpened() { shows++ }
        })
        IronSource.loadInterstitial()
        AdCounterStore.setMainInterstitialCount(ctx, 0)
        repeat(3) { main.adViewModel.showInterstitialOnMainScreen() }
        assertEquals(2, shows)
    }

    @Test
    fun tooFewPointsAskForTheRewardedAdWatchingItGrantsTheRewardAndProceedsClosingItEarlyDoesNot() {
        config(points = 5)
        val main = toMain()
        val model = main.adViewModel
        val asked = record(model.rewardRequestEvent)
        val started = record(model.rewardStartEvent)
        // The flow emits one request carrying 4. After the ad plays through, 1 point is stored and
        // the action has started once.
        model.startRewardFlow()
        idle()
        assertEquals(listOf(4), asked)
        assertEquals(1, AdCounterStore.getRewardPoints(ctx))
        assertEquals(1, started.size)

        // The user closes the next one before its reward (the stand-in always plays to the end).
        model.rewardAdEvent.removeObservers(main)
        val handed = record(model.rewardAdEvent)
        model.startRewardFlow()
        // Firing shown and then dismissed, with no reward callback between them, acts as an early
        // close.
        handed.single().ad.fullScreenContentCallback!!.run { onAdShowedFullScreenContent(); onAdDismissedFullScreenContent() }
        idle()
        // A second request of 4 is emitted, but the points and the start events stay unchanged.
        assertEquals(listOf(4, 4), asked)
        assertEquals(1, AdCounterStore.getRewardPoints(ctx))
        assertEquals(1, started.size)
    }

    @Test
    fun onTheMediationNetworkTheManagerShowsTheInterstitialAndTheRewardedAd() {
        CAS.settings.loadingMode = 5
        CAS.settings.interstitialInterval = 60
        config(network = "cas", mainRate = 2, points = 5, reward = 3)
        AdCounterStore.setMainInterstitialCount(ctx, 1) // the start's count shows none, so no house ad stays open
        val model = toMain().adViewModel
        val manager = model.getCasManager().apply { lastPageAd = null }
        // Waits until both an interstitial and a rewarded ad are loaded.
        assertTrue(runUntil { manager.isReady(AdType.Interstitial) && manager.isReady(AdType.Rewarded) })
        model.showInterstitialOnMainScreen()
        // The interstitial counts as shown once the manager stops reporting it ready.
        assertTrue(runUntil { !manager.isReady(AdType.Interstitial) })

        val started = record(model.rewardStartEvent)
        AdCounterStore.setRewardPoints(ctx, 1)
        model.startRewardFlow()
        assertTrue(runUntil { started.size == 1 })
        // The seeded 1 point plus the configured reward of 3 gives 4.
        assertEquals(4, AdCounterStore.getRewardPoints(ctx))
    }

    @Test
    fun aPremiumUserGetsNoAds() {
        config(mainRate = 1, inboxRate = 1, points = 5)
        FeatureGate.storePurchase(ctx, Purchase(listOf("premium"), "receipt"))
        val main = Robolectric.buildActivity(MainActivity::class.java).also { Start.screens += it }.setup().get()
        val asked = record(main.adViewModel.rewardRequestEvent)
        val started = record(main.adViewModel.rewardStartEvent)
        idle()
        main.adViewModel.startRewardFlow()
        // Neither interstitial counter moves and no rewarded ad is requested, yet the flow still
        // starts once.
        assertEquals(listOf(0, 0, 0), listOf(AdCounterStore.getMainInterstitialCount(ctx), AdCounterStore.getInboxInterstitialCount(ctx), asked.size))
        assertEquals(1, started.size)
    }

    @Test
    fun theVideoDialogOffersLaterToAFreeUserContinueToPremiumAndOkOpensTheInbox() {
        val main = toMain()
        // Each call shows a new dialog and runs the looper so that its views are set.
        fun show() = VideoDialog.newInstance().also { it.show(main.supportFragmentManager, null); idle() }
        assertEquals(View.VISIBLE, show().binding.lateButton.visibility)
        FeatureGate.storePurchase(ctx, Purchase(listOf("premium"), "receipt"))
        val dialog = show()
        assertEquals(View.INVISIBLE, dialog.binding.lateButton.visibility)
        assertEquals(ctx.getString(R.string.continue_button), dialog.binding.startVideoButton.text)
        val inbox = main.supportFragmentManager.findFragmentById(R.id.main_container)
        dialog.binding.startVideoButton.performClick()
        idle()
        val next = main.supportFragmentManager.findFragmentById(R.id.main_container)
        // For a premium user the click replaces the main container's fragment with a new
        // MailboxFragment.
        assertTrue(next is mailbox.MailboxFragment && next !== inbox)
    }
}
