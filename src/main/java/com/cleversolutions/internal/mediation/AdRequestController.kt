/*
 * Loads and shows one ad format by running a bidding auction and a priced waterfall side by side,
 * then choosing whichever offers the better price. The constructor turns remote provider configs
 * into bidding units and waterfall networks. startRequest launches both sides, resolveWinner
 * compares them once both have finished, and failRequest schedules backoff retries. Load results
 * go to the manager's load listeners, and the integer state keeps loaded events from repeating.
 * show takes the best ready ad through pickAd and can fall back to an interstitial redirect or a
 * last-page ad.
 */
package com.cleversolutions.internal.mediation

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.annotation.WorkerThread
import com.cleversolutions.ads.AdAgent
import com.cleversolutions.ads.AdCallback
import com.cleversolutions.ads.AdRequestParams
import com.cleversolutions.ads.AdType
import com.cleversolutions.ads.LastPageAdContent
import com.cleversolutions.ads.android.CAS
import com.cleversolutions.ads.bidding.BidAd
import com.cleversolutions.ads.mediation.MediationAd
import com.cleversolutions.basement.CancellableRunnable
import com.cleversolutions.basement.ThreadDispatcher
import com.cleversolutions.internal.AdsInternalConfig
import com.cleversolutions.internal.AppLifecycle
import com.cleversolutions.internal.BackoffConfig
import com.cleversolutions.internal.EventLogger
import com.cleversolutions.internal.bidding.BidManager
import com.cleversolutions.internal.bidding.CrossMediationBidUnit
import com.cleversolutions.internal.content.FullscreenContent
import com.cleversolutions.lastpagead.LastPageFullscreenAd
import java.lang.ref.WeakReference

open class AdRequestController(
    private val type: AdType,
    remoteData: AdsInternalConfig,
    waterfallData: IntArray,
    params: AdRequestParams?
) {
    private var state = 0 // loading - 0, loaded - 1, failed - 2, no fill - 3, pending initialization - 4
    /**
     * Grows by one each time failRequest schedules a retry and returns to zero in resetAndNotify,
     * so retry delays grow linearly with it.
     */
    private var retryCount = 0
    private val waterfall: Waterfall
    private val bidding: BidManager
    /**
     * The single pending delayed retry; it is cancelled before any new request or retry is
     * scheduled, so at most one is queued.
     */
    private var retryTask: CancellableRunnable? = null
    /**
     * The last activity that show received. It is held weakly, so the controller does not keep the
     * activity in memory.
     */
    private var contextRef: WeakReference<Context> = WeakReference(null)
    /**
     * The highest bid reported through applyFloor during the current request; startRequest and
     * resolveWinner set it back to zero.
     */
    private var floor = 0.0
    /**
     * Set through setManagerRef and cleared by destroy; many methods return early once it is null
     * or collected.
     */
    private var managerRef: WeakReference<AdManagerImpl>? = null
    fun getType() = type

    /**
     * The first pass builds at most one bidding unit per network name, because containsNetwork is
     * checked before initBidding. Rule IDs past the end of the config list and null configs are
     * skipped. Adapters in state 5 are ignored.
     */
    init {
        val configs = remoteData.providers
        val logTag = if (params == null) type.name else type.name + params
        val units = ArrayList<BidAd>()
        if (remoteData.actual) {
            for (ruleID in waterfallData) {
                if (ruleID > configs.lastIndex) continue
                val config = configs[ruleID] ?: continue
                if (!containsNetwork(units, config.networkName)) {
                    MediationManager.getNetwork(config.networkName)?.let {
                        if (it.state != 5)
                            try {
                                val unit = it.initBidding(type.getAdFormat(), config, params)
                                if (unit != null) units.add(unit)
                            } catch (ignored: NotImplementedError) {
                                // An adapter without bidding support is logged only in debug mode,
                                // and its network can still join the waterfall in the pass below.
                                logD("$logTag [${config.networkName}] Bidding not implemented")
                            } catch (ex: Throwable) {
                                Log.e("CAS", "$logTag [${config.networkName}] $ex")
                            }
                    }
                }
            }
        }
        // The second pass leaves out networks that already have a bidding unit, so each network
        // serves through only one path, either bidding or waterfall.
        val networks = ArrayList<NetworkInfo>()
        var maxLevel = 0
        if (remoteData.actual)
            for (ruleID in waterfallData) {
                try {
                    if (ruleID > configs.lastIndex) continue
                    val config = configs[ruleID] ?: continue
                    if (!containsNetwork(units, config.networkName))
                        MediationManager.getNetwork(config.networkName)?.let { adapter ->
                            // Compact code of validate network
                            if (adapter.state == 1) {
                                // Validation can change the adapter state, so the state 5 check
                                // below runs after it.
                                adapter.validateBeforeInit()
                            }
                            if (adapter.state != 5) {
                                if (config.level > maxLevel)
                                    maxLevel = config.level
                                networks.add(config)
                            }
                        }
                } catch (ex: Throwable) {
                    Log.e("CAS", "Catch $logTag:${ex.javaClass.name}", ex)
                }
            }
        // maxLevel is reset to 0 for rewarded ads and whenever fewer than six networks qualify.
        // For example, five networks with levels up to 3 still give the Waterfall a maxLevel of 0.
        if (type == AdType.Rewarded) {
            maxLevel = 0
        } else if (networks.size < 6) {
            maxLevel = 0
        }
        // This weak reference points to the controller itself. It lets the bid manager and
        // waterfall call back without keeping the controller alive.
        val managerRef = WeakReference(this)
        // A banner under 50 dp high leaves bidding with no units, so only the waterfall runs.
        this.bidding = if (params != null && params.height < 50) {
            BidManager(type, emptyArray(), managerRef)
        } else {
            val bidUnits = units.toMutableList()
            // Drop cross mediation units, warn when no unit supports their mediation
            bidUnits.removeAll { unit ->
                if (unit !is CrossMediationBidUnit) return@removeAll false
                val mediation = unit.getMediation().lowercase()
                val isMediationOk = units.any {
                    it.isMediationSupported(mediation, unit.getInfoProvider())
                }
                if (!isMediationOk) {
                    Log.w("CAS", "$logTag Cross mediation enable failed ${unit.networkName} <- ${unit.getMediation()}")
                }
                true
            }
            BidManager(type, bidUnits.toTypedArray(), managerRef)
        }
        this.waterfall = Waterfall(type, networks, maxLevel, managerRef)
        // Logs the fallback case when neither bidding nor the waterfall got any network.
        if (units.size == 0 && networks.size == 0) logD("$logTag Prepare plug")
        else logD("$logTag Init Bidding[${bidding.units.size}] and Waterfall[${networks.size}] networks")
    }

    open fun getTag(): String = type.name

    /**
     * Config network names are mapped to the unit names that bidding adapters report. For example,
     * an "AppLovin" config matches a unit named "MAX".
     */
    private fun containsNetwork(list: ArrayList<BidAd>, name: String): Boolean {
        val unitName = when (name) {
            "AppLovin" -> "MAX"
            "Fyber" -> "FairBid"
            else -> name
        }
        list.forEach {
            if (it.networkName == unitName) return true
        }
        return false
    }

    /**
     * Returns true only when an ad could be shown now. It first checks the manager, the placement,
     * the no-fill trim rule and the cooldown, then looks for a last-page ad, then a ready
     * waterfall or bidding ad.
     */
    fun canRequest(trim: Boolean, noCrossLoad: Boolean): Boolean {
        val manager = getManager() ?: return false
        if (!manager.isPlacementEnabled(type)) return false
        // When trimming, a no-fill state blocks the request only in loading mode 5.
        if (trim && state == 3) if (CAS.settings.loadingMode == 5)
            return false
        if (noCrossLoad && isInterstitialCooldown()) return false
        if (manager.lastPageAd != null) return true
        if (waterfall.getBest() != null || bidding.findReadyUnit() != null) return true
        // A rewarded controller falls back to whether the interstitial controller is ready. The
        // nested call passes noCrossLoad = false, so the interstitial cooldown is not checked
        // there.
        if (type == AdType.Rewarded && CAS.settings.allowInterstitialAdsWhenVideoCostAreLower) {
            val interUnit = manager.getAdUnit(AdType.Interstitial) ?: return false
            return interUnit.canRequest(trim = true, noCrossLoad = false)
        }
        return false
    }

    /**
     * Only interstitial controllers have a cooldown, and an interval of zero or less turns it off.
     */
    private fun isInterstitialCooldown(): Boolean {
        if (type == AdType.Interstitial) {
            val cooldown = CAS.settings.interstitialInterval
            // The interval is in seconds and is compared in milliseconds against the time the last
            // interstitial closed. For example, an interval of 30 blocks until 30000 ms after it.
            if (cooldown > 0 && cooldown * 1000L + MediationManager.lastInterstitialClosedAt.get() > System.currentTimeMillis()) {
                return true
            }
        }
        return false
    }

    /**
     * In loading mode 5, automatic retries do nothing.
     */
    open fun retry() {
        if (CAS.settings.loadingMode != 5)
            startRequest()
    }

    /**
     * Sets the no-fill state and reports error 1001 to every listener. Unlike failRequest, it
     * schedules no retry.
     */
    fun notifyNoFill() {
        state = 3
        val error = BackoffConfig.errorMessage(1001)
        getManager()?.loadListeners?.forEachFast {
            // Each listener is wrapped on its own, so one that throws does not stop the rest from
            // being notified.
            try {
                it.onAdFailedToLoad(type, error)
            } catch (ex: Throwable) {
                Log.e("CAS", "Catched SafeEvent", ex)
            }
        }
    }

    /**
     * While a last-page ad exists, a failure is reported as loaded instead. Otherwise listeners
     * are told only on the move from loading to failed, so repeated failures give a single event
     * until resetState.
     */
    open fun failRequest(code: Int) {
        val manager = getManager() ?: return
        if (manager.lastPageAd != null) notifyAdLoaded()
        else if (state == 0) {
            state = 2
            val error = BackoffConfig.errorMessage(code)
            manager.loadListeners.forEachFast {
                try {
                    it.onAdFailedToLoad(type, error)
                } catch (ex: Throwable) {
                    Log.e("CAS", "Catched SafeEvent", ex)
                }
            }
        }

        // A retry is scheduled only outside loading mode 5 and only if there are waterfall ads or
        // bidding units to request again.
        if (CAS.settings.loadingMode != 5 &&
            (waterfall.getAds().isNotEmpty() || bidding.units.isNotEmpty())
        ) {
            // The task captures only a weak reference, so a pending retry does not keep a
            // destroyed controller alive.
            val wrapper = WeakReference(this)
            retryTask?.cancel()
            retryCount += 1
            // Each retry waits a tenth of the base delay times the retry count. With a base of
            // 20000 ms, the first three retries wait 2000, 4000 and 6000 ms.
            val delay = BackoffConfig.getRetryDelay() / 10 * retryCount
            log("Wait of automatic request after $delay millis")
            retryTask = ThreadDispatcher.runOnWorkerDelayed(delay) { retryRequest(wrapper) }
        }
    }

    @WorkerThread
    open fun resetAndNotify() {
        // Clears the pending retry and the backoff counter, so the next failure starts again from
        // the shortest delay.
        retryTask?.cancel()
        retryTask = null
        retryCount = 0
        notifyAdLoaded()
    }

    private fun notifyAdLoaded() {
        // Skipped when already loaded, so listeners never get a duplicate onAdLoaded.
        if (state == 1) return
        state = 1
        getManager()?.loadListeners?.forEachFast {
            try {
                it.onAdLoaded(type)
            } catch (ex: Throwable) {
                Log.e("CAS", "Catched SafeEvent", ex)
            }
        }
    }

    fun startRequest() {
        retryTask?.cancel()
        retryTask = null
        val manager = getManager() ?: return
        if (!manager.isPlacementEnabled(type)) {
            logWarning("Request was rejected due to a disabled manager.")
            // A disabled placement reports error 1002 only once while the state stays failed.
            if (state != 2) {
                state = 2
                val error = BackoffConfig.errorMessage(1002)
                manager.loadListeners.forEachFast {
                    try {
                        it.onAdFailedToLoad(type, error)
                    } catch (ex: Throwable) {
                        Log.e("CAS", "Catched SafeEvent", ex)
                    }
                }
            }
            return
        }
        // With nothing to request, test mode fails at once with code 3. Otherwise the first call
        // parks the request in state 4, and a second call while still in state 4 fails it.
        if (waterfall.getPending().isEmpty() && bidding.units.isEmpty()) {
            if (manager.isTestMode) failRequest(3)
            else {
                if (state == 4) failRequest(3)
                else log("The request is pending until the initialization is complete.")
                state = 4
            }
        } else {
            // The floor is cleared before bidding starts, so bids from an earlier request do not
            // raise this one.
            floor = 0.0
            bidding.startRequest(this)
            waterfall.start(this)
        }
    }

    fun resetState() {
        // Keeps the pending-initialization state, so the two-step check in startRequest still
        // works.
        if (state == 4) return
        state = 0
    }

    private fun logD(message: String) {
        if (MediationManager.debugMode) Log.d("CAS", message)
    }

    fun log(message: String) {
        if (MediationManager.debugMode) Log.d("CAS", getTag() + " " + message)
    }

    /**
     * Warnings are written whatever the debug mode, unlike log and logD.
     */
    fun logWarning(message: String) {
        Log.w("CAS", getTag() + " " + message)
    }

    @WorkerThread
    fun resolveWinner() {
        // Returns until bidding is idle and the waterfall is ready, so the comparison runs only
        // once both sides have results.
        if (!bidding.isIdle) {
            log("Wait of Bidding request")
            return
        }
        if (!waterfall.isReady()) {
            log("Wait of Waterfall request")
            return
        }
        floor = 0.0
        val bidWinner = bidding.findBestUnit()
        val waterfallWinner = waterfall.getBest()

        if (bidWinner != null) {
            val bidPrice = bidWinner.price
            // With no waterfall ad, the bidding winner is notified at the price the waterfall
            // derives from the bid.
            if (waterfallWinner == null) {
                log("Bidding wins with price ${BackoffConfig.formatPrice(bidPrice)}")
                bidding.sendWinNotice(bidWinner, waterfall.getWinPrice(bidPrice))
                return
            }
            val waterfallPrice = waterfallWinner.price
            // Bidding wins only with a positive price strictly above the waterfall's, so a tie
            // goes to the waterfall. The winner pays the waterfall price plus a tenth of the gap:
            // a bid of 2.0 against 1.0 is charged 1.1.
            if (bidPrice > 0.0 && waterfallPrice < bidPrice) {
                log("Bidding wins with price ${BackoffConfig.formatPrice(bidPrice)}, Waterfall ${BackoffConfig.formatPrice(waterfallPrice)}")
                bidding.sendWinNotice(bidWinner, waterfallPrice + (bidPrice - waterfallPrice) * 0.1)
                return
            }
        }
        if (waterfallWinner != null) {
            val waterfallPrice = waterfallWinner.price
            if (bidWinner != null) log("Waterfall wins with price ${BackoffConfig.formatPrice(waterfallPrice)}, Bidding ${BackoffConfig.formatPrice(bidWinner.price)}")
            else log("Waterfall wins with price ${BackoffConfig.formatPrice(waterfallPrice)}")
            // Bidding is told it lost, with the winning price and network, before listeners get
            // the loaded event.
            bidding.notifyLoss(waterfallPrice, waterfallWinner.networkName)
            resetAndNotify()
            return
        }
        log("Bidding and Waterfall No Fill")
        // The failure code is the highest error code among waterfall ads. For example, codes 1 and
        // 6 give failRequest(6), and no codes at all fall back to 3.
        var errorCode = -1
        waterfall.getAds().forEach {
            if (it != null && errorCode < it.errorCode)
                errorCode = it.errorCode
        }

        if (errorCode < 0) failRequest(3)
        else failRequest(errorCode)
    }

    /**
     * A bidding unit is chosen only if its price is strictly higher than the best waterfall price,
     * with a missing waterfall ad counted as 0.0. A chosen bidding unit is always released, while
     * a waterfall ad is marked used only when remove is true. A bidding unit with no agent falls
     * through to the waterfall.
     */
    fun pickAd(remove: Boolean): MediationAd? {
        val nextWaterfall = waterfall.getBest()
        val nextBidding = bidding.findReadyUnit()
        if (nextBidding != null && (nextWaterfall?.price
                ?: 0.0) < nextBidding.price
        ) {
            val ad = nextBidding.agent
            if (ad != null) {
                bidding.releaseUnit(nextBidding)
                return ad
            }
        }
        if (nextWaterfall != null) {
            if (remove) waterfall.markUsed(nextWaterfall)
            return nextWaterfall
        }
        return null
    }

    /**
     * The floor only rises within a request. For example, bids of 0.5 then 0.3 leave it at 0.5.
     */
    fun applyFloor(bid: Double, manual: Boolean) {
        if (floor < bid) {
            floor = bid
            log("Apply request floor ${BackoffConfig.formatPrice(bid)}")
        }
    }

    fun getFloor() = floor

    fun reportStatus(ad: AdAgent) {
        getManager()?.dispatchStatus(ad)
    }

    @WorkerThread
    fun show(currentActivity: Activity?, callback: AdCallback?, trim: Boolean) {

        val activity = if (currentActivity != null) {
            contextRef = WeakReference(currentActivity)
            currentActivity
        } else contextRef.get() as? Activity
            ?: AppLifecycle.currentActivity()
        val presenter = FullscreenContent(this, callback)
        if (activity == null) {
            Log.e("CAS", "${getTag()}Activity to present ads are lost.")
            presenter.reportFailure(0)
            return
        }
        val manager = getManager()
        if (manager == null || !manager.isPlacementEnabled(type)) {
            presenter.reportFailure(1002)
            return
        }
        // The cooldown applies only when trim is set.
        if (trim && isInterstitialCooldown()) {
            presenter.reportFailure(2001)
            return
        }
        if (FullscreenContent.isShowing) {
            presenter.reportFailure(2002)
            EventLogger.log(type.name, "Displayed:${FullscreenContent.currentAdName}")
            return
        }
        if (AppLifecycle.isPaused()) {
            presenter.reportFailure(2003)
            EventLogger.log(type.name, "AppPaused")
            return
        }

        // remove = false, so a waterfall ad is not marked used here.
        val nextAd = pickAd(remove = false)
        if (nextAd != null) {
            presenter.startShow(nextAd)
            return
        }
        //Cross show feature
        if (type == AdType.Rewarded && CAS.settings.allowInterstitialAdsWhenVideoCostAreLower) {
            if (manager.isPlacementEnabled(AdType.Interstitial)) {
                val interAdUnit = manager.getAdUnit(AdType.Interstitial)
                if (interAdUnit != null) {
                    log("Ad not ready. But impression redirected to Interstitial Ad")
                    interAdUnit.show(
                        contextRef.get() as? Activity, callback, trim = false
                    )
                    return
                }
            }
        }
        val lastPageAd: LastPageAdContent? = manager.lastPageAd
        if (lastPageAd != null) {
            presenter.startShow(LastPageFullscreenAd(lastPageAd, waterfall))
            return
        }
        log("Show Failed. Ad are not ready to show.")
        // Resume actions run before the failure is reported. Being offline is reported as code 2
        // instead of no fill.
        FullscreenContent.runResumeActions()
        if (ThreadDispatcher.isConnected) {
            EventLogger.log(type.name, "NoFill")
            presenter.reportFailure(1001)
        } else {
            EventLogger.log(type.name, "NoNet")
            presenter.reportFailure(2)
        }
    }

    internal fun getWaterfall() = waterfall
    internal fun getBidding() = bidding
    fun setContextRef(ref: WeakReference<Context>) {
        contextRef = ref
    }

    fun getContextRef() = contextRef
    internal fun getManager(): AdManagerImpl? = managerRef?.get()
    internal fun setManagerRef(ref: WeakReference<AdManagerImpl>?) {
        managerRef = ref
    }

    @WorkerThread
    open fun destroy(controller: AdRequestController) {
        controller.bidding.reset()
        controller.waterfall.clear()
        controller.retryTask?.cancel()
        controller.retryTask = null
        controller.managerRef = null
        if (controller.state != 4 && CAS.settings.loadingMode == 5) return
        startRequest()
    }

    companion object {
        /**
         * Runs from the delayed task and does nothing if the controller has already been
         * collected.
         */
        private fun retryRequest(weak: WeakReference<AdRequestController>) {
            val controller = weak.get()
            if (controller != null) {
                controller.log("Automatic request retry ${controller.retryCount}")
                controller.retry()
            }
        }
    }
}
