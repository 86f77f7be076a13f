/*
 * Base class for one ad unit of one network. It holds the unit's type, price and load flag, and
 * weak links to its logger, its load sink and the content that displays it. It moves work between
 * worker and main threads through ThreadDispatcher. A load runs beginLoad, then the subclass's
 * loadAd, then postLoaded or onAdFailedToLoad, and ends in markLoaded or onLoadFailed, which tell
 * the load sink. A show runs show, then Action 13 on the main thread, which checks readiness
 * before doShow. Each deferred step is an Action whose integer code picks the work, and anything
 * it throws is caught and logged.
 */
package com.cleversolutions.ads.mediation

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import com.cleversolutions.ads.AdSettings
import com.cleversolutions.ads.AdType
import com.cleversolutions.ads.android.CAS
import com.cleversolutions.basement.ThreadDispatcher
import com.cleversolutions.internal.AppLifecycle
import com.cleversolutions.internal.content.AdContent
import com.cleversolutions.internal.content.FullscreenContent
import com.cleversolutions.internal.mediation.Logger
import com.cleversolutions.internal.mediation.MediationEventSink
import com.cleversolutions.internal.mediation.NetworkInfo
import java.lang.ref.WeakReference
import java.util.concurrent.Callable

abstract class MediationAd : NetworkAdapter, MediationListener {

    /** SYSTEM */

    var index: Int = 0

    /**
     * -1 means no error; markLoaded() restores it after a successful load.
     */
    var errorCode: Int = -1

    /**
     * Set only by setup(); until then adType reads None.
     */
    private var type = AdType.None
    override val adType: AdType
        get() = type

    /**
     * Stays -1 until setup() passes a price above -0.1; revenue in NetworkAdapter divides this
     * value by 1000.
     */
    private var cpm = -1.0
    override val price: Double
        get() = cpm

    /**
     * The content, load sink and logger are held weakly, so the ad does not keep them alive; once
     * one is collected its getter returns null and the ?. calls below drop that notification.
     */
    private var listener: WeakReference<AdContent>? = null

    internal fun getListener() = listener?.get()

    /**
     * Uses the logger's context when it is an Activity; otherwise, including when the logger is
     * gone, falls back to host.
     */
    val activity: Activity
        get() = getLogger()?.context as? Activity ?: host.activity

    /**
     * Same order as activity: the logger's context first, then AppLifecycle through host.
     */
    val context: Context
        get() {
            getLogger()?.context?.let { return it }
            return host.context
        }

    private var loadListener: WeakReference<MediationEventSink>? = null

    fun getLoadListener() = loadListener?.get()

    private var logger: WeakReference<Logger>? = null

    fun getLogger() = logger?.get()

    fun getSettings(): AdSettings = CAS.settings

    val host: ContextService
        get() = AppLifecycle

    /**
     * Starts with an empty NetworkInfo; setup() later swaps in the real provider.
     */
    constructor() : super(NetworkInfo())

    @WorkerThread
    override fun onResult(network: MediationNetwork) {
        throw NotImplementedError()
    }


    /** Final Actions */

    @WorkerThread
    fun setup(
        type: AdType,
        logger: Logger,
        price: Double,
        netInfo: MediationInfoProvider
    ) {
        // Only the message is cleared here; errorCode keeps its value until markLoaded or a new
        // failure.
        errorMessage = ""
        this.type = type
        setLogger(logger)
        // From here on, placement and networkName are read from netInfo.
        networkInfo = netInfo
        // A negative price such as -1 keeps the current cpm; 0 or above replaces it.
        if (price > -0.1) this.cpm = price
    }

    @AnyThread
    open fun isReady(): Boolean {
        // Needs both the loaded flag and an inherited state of 0; show() and every failure clear
        // the flag.
        return loaded && state == 0
    }

    @MainThread
    open fun isReadyToShow() = isReady()

    open fun isLoadable() = true

    /** Main Actions */

    @WorkerThread
    protected abstract fun loadAd()

    @MainThread
    protected abstract fun doShow()


    /** Calls Actions Completed */

    @MainThread
    protected open fun onPrepare() {}

    @MainThread
    protected open fun onDestroyTarget(target: Any) {}


    /** Common Actions */

    @WorkerThread
    override fun beginLoad() {
        // loadAd() runs right after the base marks the load begun; if the state is still non-zero
        // afterwards, the loaded flag is dropped.
        super.beginLoad()
        loadAd()
        if (state != 0) {
            loaded = false
        }
    }

    override fun version(): String? = null

    fun setLoadListener(listener: MediationEventSink?) {
        loadListener = listener?.let { WeakReference(it) }
    }

    fun setLogger(logger: Logger?) {
        this.logger = logger?.let { WeakReference(it) }
    }

    internal fun setListener(content: AdContent?) {
        listener = content?.let { WeakReference(it) }
    }
    

    /** Final Actions */

    inner class Action(private val code: Int, private val payload: Any? = null)
        : Runnable, Callable<Boolean> {

        /**
         * Runs through ThreadDispatcher.callOnMain; only code 22 with a target does work and
         * returns true after onDestroyTarget, and every other case returns false.
         */
        @MainThread
        override fun call(): Boolean {
            if (code == 22 && payload != null) {
                onDestroyTarget(payload)
                return true
            }
            return false
        }

        /**
         * Code 0 runs markLoaded, 4 finishDispose, 11 onPrepare, 12 a show failure and 13 the
         * show; other codes do nothing, and anything thrown ends only as a CAS error log.
         */
        override fun run() {
            try {
                when (code) {
                    0 -> {
                        markLoaded()
                    }
                    4 -> {
                        finishDispose()
                    }
                    11 -> {
                        try {
                            onPrepare()
                        } catch (ex: Throwable) {
                            // A failing onPrepare becomes load failure code 0 with a 360 second
                            // delay, which onLoadFailed turns into a retry after 360000 millis.
                            onAdFailedToLoad(ex.toString(), 0, 360f)
                        }
                    }
                    12 -> {
                        // payload is the error text passed to onShowFailed; without content, the
                        // failure is only logged.
                        getListener()?.onShowFailed(this@MediationAd, payload as String)
                            ?: logError("Show failed skipped because Content Listener is Null")
                    }
                    13 -> {
                        // Show attempt on the main thread
                        try {
                            // show() cleared loaded, so it is set again here because isReady()
                            // needs it; it is cleared once more before doShow, so the ad stops
                            // counting as ready once the show starts.
                            loaded = true
                            if (isReadyToShow()) {
                                loaded = false
                                doShow()
                            } else onShowFailed("Invalid cache")
                        } catch (e: Throwable) {
                            onShowFailed(e.toString())
                        }
                    }
                }
            } catch (e: Throwable) {
                val message = adType.name + "\t[" + networkName + " Action " + code + " exception"
                Log.e("CAS", "Catch " + message + ":" + e.javaClass.name, e)
            }
        }
    }

    /**
     * Set by markLoaded and briefly by Action 13; cleared by show, dispose, onLoadFailed, and
     * beginLoad when state stays non-zero.
     */
    private var loaded: Boolean = false

    /**
     * Hands the failure to onLoadFailed on a worker with rule 3 and needDispose true; a delay of
     * exactly 0 uses runOnWorker, and any other value uses postOnWorker.
     */
    open fun onAdFailedToLoad(message: String?, code: Int, delay: Float = -1f) {
        val runnable = Runnable { onLoadFailed(message, code, delay, 3, true) }
        if (delay == 0f) {
            ThreadDispatcher.runOnWorker(runnable)
        } else {
            ThreadDispatcher.postOnWorker(runnable)
        }
    }

    @WorkerThread
    private fun finishDispose() {
        // The ad is disposed first, then its status is reported, then the content is told it
        // closed.
        disposeSafely()
        getLogger()?.reportStatus(this@MediationAd)
        getListener()?.onClosed(this@MediationAd)
    }

    @AnyThread
    protected fun scheduleTargetDestroy(target: Any?) {
        // A null target is ignored; otherwise the destroy runs on the main thread through Action
        // 22's call().
        if (target == null) return
        try {
            ThreadDispatcher.callOnMain(15, Action(22, target))
        } catch (e: Throwable) {
            logError(e.toString())
        }
    }

    @WorkerThread
    fun onLoadFailed(
        message: String?,
        code: Int,
        delay: Float,
        rule: Int,
        needDispose: Boolean
    ) {
        log("Failed to load: " + message + " [" + elapsedMillis + " millis]", true)
        loaded = false
        errorMessage = message ?: ""
        errorCode = code
        // Retry delay in millis, the delay argument is in seconds
        val duration: Long = when (code) {
            // Code 2 retries after 10 s and codes 6 and 1004 after 6 minutes, whatever delay says;
            // otherwise delay is truncated, so 2.5 gives 2000 and -1 gives -1000.
            2 -> 10000L
            6, 1004 -> 360000L
            else -> delay.toLong() * 1000L
        }
        scheduleRetry(duration, rule)
        // Announce Fail.
        getLogger()?.reportStatus(this)
        // Send Error to Content
        val content = getListener()
        // A non-view ad with content is disposed when asked, reports a show failure and returns
        // without telling the load sink; every other case disposes only when no view ad has
        // content, and all of them end at onMediationFailed.
        if (this !is ViewMediationAd || content == null) {
            if (needDispose) disposeSafely()
            if (content != null) {
                content.onShowFailed(this, message ?: "Failed load")
                return
            }
        }
        // Notify Load error
        getLoadListener()?.onMediationFailed(this)
    }

    @WorkerThread
    open fun dispose() {
        loaded = false
        log("Disposed", true)
    }

    @WorkerThread
    fun disposeSafely() {
        try {
            dispose()
        } catch (e: Throwable) {
            logError("Dispose error: $e")
        }
    }

    open fun scheduleDispose() {
        // ViewMediationAd overrides this with an empty body.
        ThreadDispatcher.runOnWorkerDelayed(200, Action(4))
    }

    fun notifyCompleted() {
        getListener()?.onCompleted(this)
    }

    protected fun schedulePrepare() {
        // Action 11 runs onPrepare on the main thread and turns any exception into a load failure.
        ThreadDispatcher.runOnMain(Action(11))
    }

    open fun postLoaded() {
        // markLoaded runs later on a worker through Action 0, not inside the caller.
        ThreadDispatcher.postOnWorker(Action(0))
    }

    open fun onShowFailed(error: String) {
        // The failure reaches the content through Action 12 on a worker; ViewMediationAd sends it
        // to onAdFailedToLoad instead.
        ThreadDispatcher.postOnWorker(Action(12, error))
    }

    open fun notifyShown() {
        getListener()?.onShown(this@MediationAd)
    }

    fun onAdClicked() {
        getListener()?.onClick(this)
    }

    @WorkerThread
    internal fun show(content: FullscreenContent) {
        log("Try show", true)
        loaded = false
        setListener(content)
        ThreadDispatcher.runOnMain(Action(13))
    }

    @WorkerThread
    final override fun markLoaded() {
        logInfo("Loaded [" + elapsedMillis + " millis]")
        loaded = true
        errorMessage = ""
        errorCode = -1
        super.markLoaded()
        if (isReady()) {
            getLogger()?.reportStatus(this)
            // Notify Ready
            getLoadListener()?.onMediationLoaded(this)
        } else onLoadFailed("Loaded but not cached", 1001, -1f, 3, true)
    }

    final override fun markTimedOut() {
        // Reports the status and tells the load sink of the failure, but unlike onLoadFailed it
        // does not dispose, clear loaded or reach the content.
        super.markTimedOut()
        log("Load timeout", true)
        getLogger()?.reportStatus(this)
        getLoadListener()?.onMediationFailed(this)
    }

    fun logInfo(message: String) {
        log(message, false)
    }

    fun log(message: String, isVerbose: Boolean) {
        // Every message gets the prefix [networkName_index]; with no logger, it is dropped.
        getLogger()?.log("[" + networkName + "_" + index + "] " + message, isVerbose)
    }

    fun logError(message: String) {
        getLogger()?.logWarning("[" + networkName + "_" + index + "] " + message)
    }
}
