package com.cleversolutions.ads

import android.app.Activity
import android.os.Looper
import com.cleversolutions.adapters.FakeNetwork
import com.cleversolutions.ads.android.CAS
import com.inmobi.sdk.InMobiSdk
import org.junit.After
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Collections

/**
 * Builds test-mode managers and records what their callbacks report. The SDK keeps its threads
 * and networks for the whole run, so each test puts back the settings it changed.
 */
abstract class MediationHarness {
    protected val events: MutableList<String> = Collections.synchronizedList(ArrayList())

    protected val callback = object : AdCallback {
        override fun onShown(ad: AdAgent) { events.add("shown ${ad.networkName}") }
        override fun onShowFailed(message: String) { events.add("failed $message") }
        override fun onClicked() { events.add("clicked") }
        override fun onComplete() { events.add("complete") }
        override fun onClosed() { events.add("closed") }
    }

    private val loads = object : AdLoadCallback {
        override fun onAdLoaded(type: AdType) { events.add("loaded $type") }
        override fun onAdFailedToLoad(type: AdType, error: String) { events.add("load failed $type $error") }
    }

    /** The running activity ads load into and show in; manager() starts it. */
    protected lateinit var activity: Activity

    protected fun waitFor(what: String) = waitUntil(what) { events.contains(what) }

    /** Runs the main looper (and the clock) until the condition holds. */
    protected fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5))
            check(System.currentTimeMillis() < end) { "no $what in $events" }
            Thread.sleep(5)
        }
    }

    protected fun manager(values: Map<String, String> = emptyMap()): AdManager {
        val builder = CAS.buildManager(RuntimeEnvironment.getApplication())
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val manager = builder.apply {
            testMode = true
            configValues.putAll(values)
            initListener = InitializationListener { events.add("init ${it.error}") }
        }.initialize()
        waitFor("init null")
        manager.loadListeners.add(loads)
        return manager
    }

    @After
    fun restore() {
        // Work handed between the threads finishes before the next test resets the main looper
        repeat(60) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5))
            Thread.sleep(5)
        }
        FakeNetwork.fill = true
        FakeNetwork.bids.clear()
        InMobiSdk.bidPrice = 1.0
        CAS.settings.loadingMode = 0
        CAS.settings.interstitialInterval = 0
        CAS.settings.refreshInterval = 30
    }
}
