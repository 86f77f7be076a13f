/*
 * Tracks one ad network's initialization as an integer state and tells weakly held listeners when
 * it settles. initialize starts work only from the waiting state. startInit then verifies the
 * network, checks the shared lock list, calls initMain and arms a 15 s timeout. The subclass
 * reports back through onInitialized or onInitializeDelayed, which post onInitResult to the worker
 * thread, and a failed result returns to waiting after 30 s. The format-specific init methods
 * throw or return null unless overridden, and the remaining helpers forward to shared managers for
 * config, logging and privacy.
 */
package com.cleversolutions.ads.mediation

import android.content.ActivityNotFoundException
import android.content.Context

import androidx.annotation.WorkerThread

import com.cleversolutions.ads.android.CAS
import com.cleversolutions.ads.AdManager
import com.cleversolutions.ads.AdSettings
import com.cleversolutions.ads.AdType
import com.cleversolutions.ads.AdRequestParams
import com.cleversolutions.ads.bidding.BidAd
import com.cleversolutions.basement.ThreadDispatcher
import com.cleversolutions.internal.AppLifecycle
import com.cleversolutions.internal.InternalLogger
import com.cleversolutions.internal.PrivacyHolder
import com.cleversolutions.internal.mediation.AdapterResult
import com.cleversolutions.internal.mediation.MediationManager

import java.lang.ref.WeakReference

import kotlin.reflect.KClass

import org.json.JSONException
import org.json.JSONObject

abstract class MediationNetwork(
    val net: String
) {
    var appID = ""

    // 0 initialized, 1 waiting for init, 2 initializing, 3 failed (restored later),
    // 4 canceled by time out, 5 verification or internal failure
    internal var state = 1

    /**
     * Reason for the last failed or canceled init; cleared on success and when a failed state is
     * restored to waiting.
     */
    internal var errorMessage: String? = null

    internal val adTypeECPM = floatArrayOf(0f, 0f, 0f)
    /**
     * Null until the first subscription, and reset to null once init succeeds or fails for good,
     * so the next subscriber creates a fresh set. Weak references let a listener be collected
     * without unsubscribing.
     */
    private var subscribers: MutableSet<WeakReference<MediationListener>>? = null

    @WorkerThread
    abstract fun initMain()

    @WorkerThread
    internal fun initialize() {
        // Calls while initializing, initialized or failed are ignored. If an isInitialized
        // override already reports true, the state jumps to 0 without calling initMain.
        if (state == 1) {
            if (isInitialized()) {
                state = 0
                notifySubscribers()
                subscribers = null
            } else startInit()
        }
    }

    open fun isInitialized(): Boolean = state == 0

    @WorkerThread
    internal fun subscribeOnInit(listener: MediationListener) {
        // An already initialized network answers at once instead of storing the listener.
        if (isInitialized()) {
            listener.onResult(this)
            return
        }
        val reference = WeakReference(listener)
        // add yields null only when the set is null, so the first subscriber creates the set.
        // WeakReference compares by identity, so the same listener subscribed twice is stored
        // twice.
        if (subscribers?.add(reference) == null) {
            subscribers = mutableSetOf(reference)
        }
    }

    @get:WorkerThread
    abstract val requiredVersion: String

    @get:WorkerThread
    @get:Throws(ClassNotFoundException::class, IllegalAccessException::class, NoSuchFieldException::class)
    abstract val versionAndVerify: String

    @WorkerThread
    open fun getVerifyError(): String = ""

    @WorkerThread
    open fun getVerifyError(success: Boolean): String = getVerifyError()

    open fun onDebugModeChanged(enabled: Boolean) {
    }

    open fun onInitSecondProcess(context: Context) {}

    open fun onMuteAdSoundsChanged(muted: Boolean) {
    }

    @get:WorkerThread
    open val adapterVersion: String get() = ""

    @WorkerThread
    open fun getAdapterNameForMediation(type: Int): String? = null

    @get:WorkerThread
    open val networkClass: KClass<out Any> get() = AdapterResult::class

    @WorkerThread
    open fun isEarlyInit(): Boolean = false

    open fun isActive(): Boolean = true

    @WorkerThread
    open fun getIntegrationError(context: Context): String? = null

    /**
     * Notifies listeners but keeps the subscriber set; nothing here moves state 4 back to waiting,
     * so initialize ignores the network afterwards.
     */
    open fun onInitializeTimeout() {
        state = 4
        errorMessage = "canceled by time out"
        InternalLogger.e("[$net] Initialization canceled by time out")
        notifySubscribers()
    }

    /**
     * Marks the network initialized only while it is still waiting, and notifies no listeners.
     */
    protected fun skipInitialize() {
        if (state == 1) state = 0
    }

    /**
     * Subclasses may call this from any thread; the result is always handled on the worker thread.
     */
    fun onInitialized(success: Boolean, message: String) {
        ThreadDispatcher.postOnWorker(createInitCallback(success, message))
    }

    fun onInitializeDelayed(delayMillis: Long) {
        ThreadDispatcher.runOnWorkerDelayed(delayMillis, createInitCallback(true, ""))
    }

    fun onInitializeDelayed() {
        onInitializeDelayed(500)
    }

    private fun createInitCallback(success: Boolean, message: String): Runnable {
        return Runnable { onInitResult(success, message) }
    }

    @WorkerThread
    @Throws(JSONException::class)
    open fun prepareSettings(info: MediationInfoProvider) {
    }

    @WorkerThread
    open fun initBanner(info: MediationInfoProvider): ViewMediationAd {
        throw NotImplementedError()
    }

    @WorkerThread
    @Throws(NotFoundIDException::class, JSONException::class)
    open fun initBanner(info: MediationInfoProvider, size: AdRequestParams): ViewMediationAd {
        throw NotImplementedError("Format not supported")
    }

    @WorkerThread
    @Throws(NotFoundIDException::class, JSONException::class)
    open fun initInterstitial(info: MediationInfoProvider): MediationAd {
        throw NotImplementedError("Format not supported")
    }

    @WorkerThread
    @Throws(NotFoundIDException::class, JSONException::class)
    open fun initRewarded(info: MediationInfoProvider): MediationAd {
        throw NotImplementedError("Format not supported")
    }

    open fun initAppOpenAd(settings: String, manager: AdManager): AppOpenAd? {
        return null
    }

    @WorkerThread
    @Throws(JSONException::class)
    open fun initBidding(adType: Int, info: MediationInfoProvider, size: AdRequestParams?): BidAd? {
        return null
    }

    /**
     * Picks a remote config key by ad type. For banners the request height selects the largest
     * fitting key: height 250 with hasMRec gives banner_rtbMREC; 250 with only hasLead gives
     * banner_rtbLEAD; 50 gives banner_rtb. Heights under 50, a missing height and other types give
     * null.
     */
    fun getRemoteField(
        type: Int,
        params: AdRequestParams?,
        hasMRec: Boolean,
        hasLead: Boolean
    ): String? = when (type) {
        AdType.Interstitial.mask -> "inter_rtb"
        AdType.Rewarded.mask -> "reward_rtb"
        AdType.Banner.mask -> {
            val size = params?.getHeightOrNull()
            if (size != null) {
                if (hasMRec && size > 249)
                    "banner_rtbMREC"
                else if (hasLead && size > 89)
                    "banner_rtbLEAD"
                else if (size > 49)
                    "banner_rtb"
                else null
            } else null
        }
        else -> null
    }

    fun getCrossMediation(
        field: String,
        remote: JSONObject,
        index: Int,
        data: MediationInfoProvider,
    ): BidAd? {
        // Only a config object that is a NetworkConfig can build a bidder; field and index are not
        // used.
        return if (remote is NetworkConfig) remote.createBidder(data) else null
    }

    val contextService: ContextService
        get() = AppLifecycle

    val privacySettings: ConsentChecker
        get() = PrivacyHolder

    fun getMetaData(key: String) = MediationManager.getConfigValue(key)

    fun getSettings(): AdSettings = CAS.settings

    val userID: String
        get() = MediationManager.userId

    fun log(message: String) {
        InternalLogger.d("[$net] $message")
        MediationManager.saveLogCache()
    }

    fun warning(message: String) {
        InternalLogger.w("[$net] $message")
        MediationManager.saveLogCache()
    }

    /**
     * startInit of a listed network stops after setting state 2 until unlockInitializeNetwork
     * removes it.
     */
    @WorkerThread
    fun lockInitializeNetwork(network: String) {
        when {
            MediationManager.lockedNetInitList == null -> MediationManager.lockedNetInitList = mutableListOf(network)
            else -> MediationManager.lockedNetInitList?.add(network)
        }
    }

    @WorkerThread
    fun unlockInitializeNetwork(network: String) {
        // A network left at state 2 is started again once the name is removed.
        MediationManager.lockedNetInitList?.remove(network)
        MediationManager.getNetwork(network)?.apply {
            if (state == 2) {
                startInit()
            }
        }
    }

    fun isDemoAdMode(): Boolean {
        return MediationManager.testMode == true
    }

    fun isAvoidAndroid8ANRAllowed(): Boolean {
        // Bit 1 of the filter flags turns this off: flags 3 give false, flags 2 give true.
        return !((MediationManager.getFilterFlags() and 1) == 1)
    }

    @Throws(ClassNotFoundException::class, IllegalAccessException::class, NoSuchFieldException::class)
    fun getConstValue(className: String, constName: String): String {
        return Class.forName(className).getDeclaredField(constName).let {
            // Reads a static field with a null receiver; a null value becomes an empty string.
            it.get(null)?.toString() ?: ""
        }
    }

    @WorkerThread
    private fun notifySubscribers() {
        // Collected references are skipped, not removed.
        subscribers?.forEach { subscriber ->
            subscriber.get()?.onResult(this)
        }
    }

    @WorkerThread
    private fun onInitResult(success: Boolean, message: String) {
        // Success drops the subscriber set after notifying. Failure keeps it, so listeners stay
        // subscribed for the attempt after the 30 s restore.
        if (success) {
            InternalLogger.d("[$net] Initialization successes $message")
            MediationManager.saveLogCache()
            state = 0
            errorMessage = null
        } else {
            InternalLogger.e("[$net] Initialization failed: $message")
            state = 3
            errorMessage = message
            // Allow a new init attempt after a while
            ThreadDispatcher.runOnWorkerDelayed(30000L) {
                // Restores only if nothing changed the state in the meantime, so a later result is
                // not overwritten.
                if (state == 3) {
                    state = 1
                    errorMessage = null
                    InternalLogger.d("[$net] Initialization restored")
                }
            }
        }
        notifySubscribers()
        if (success) subscribers = null
    }

    internal fun validateBeforeInit(): Boolean {
        // An exception thrown during verification becomes the failure message; an empty string
        // means the network passed.
        val message = try {
            getVerifyError(false)
        } catch (t: Throwable) {
            t.localizedMessage ?: t.toString()
        }
        if (message.isNotEmpty()) {
            InternalLogger.e("[$net] Verification failed: $message")
            state = 5
            errorMessage = message
            return false
        }
        return true
    }

    @WorkerThread
    private fun startInit() {
        // Verification failure is final (state 5), so listeners are told once and then dropped.
        if (!validateBeforeInit()) {
            notifySubscribers()
            subscribers = null
            return
        }
        // State 2 is set before the lock check, because unlockInitializeNetwork looks for it to
        // resume a deferred start.
        state = 2
        val lockedBy = MediationManager.lockedNetInitList
        if (lockedBy != null && lockedBy.contains(net)) {
            InternalLogger.d("[$net] Delayed init cause by locked another network")
            return
        }
        InternalLogger.d("[$net] Begin init with B[${adTypeECPM[0]}] I[${adTypeECPM[1]}] R[${adTypeECPM[2]}]")
        MediationManager.saveLogCache()
        try {
            initMain()
            // The timeout is armed only if initMain left the state at 2, and it fires only if the
            // state is still 2 after 15 s.
            if (state == 2) {
                ThreadDispatcher.runOnWorkerDelayed(15000L) {
                    if (state == 2) {
                        onInitializeTimeout()
                    }
                }
            }
        } catch (ane: ActivityNotFoundException) {
            InternalLogger.d("[$net] Delayed init cause Activity not found")
            val retryInit = Runnable { startInit() }
            // The whole init is retried through isReadyOrDefer, and again after 2 s when isReadyOrDefer
            // returns true.
            if (ThreadDispatcher.isReadyOrDefer(retryInit))
                ThreadDispatcher.runOnWorkerDelayed(2000L, retryInit)
        } catch (t: Throwable) {
            // Missing SDK classes give a fixed message without logging the stack trace; other
            // errors are logged and keep their own message.
            state = 5
            errorMessage =
                if (t is NoClassDefFoundError || t is ClassNotFoundException) "SDK Not Found"
                else {
                    InternalLogger.e(t, "[$net] Initialization failed:")
                    t.message
                }
            notifySubscribers()
            subscribers = null
        }
    }

}
