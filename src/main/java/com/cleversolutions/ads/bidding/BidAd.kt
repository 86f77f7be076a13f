/*
 * Base class for a bidding network adapter. loadBid runs prepareWithFloor and then prepare, which
 * subclasses override to request a bid. HTTP replies arrive in onResponse, which turns them into
 * onFailure or onSuccess, and results reach a weakly held BidManager through onBidSuccess or
 * onBidFailed. The bid, agent, lastPrice and expiresAt fields are shared by all these paths. Every
 * failure goes through handleError, which picks a retry delay and calls scheduleRetry, and that
 * clears the bid. setManager must come before bindAgentToManager, and refreshExpiry must be called
 * before the bid counts as unexpired.
 */
package com.cleversolutions.ads.bidding

import android.content.Context
import androidx.annotation.WorkerThread
import com.cleversolutions.ads.AdSettings
import com.cleversolutions.ads.AdType
import com.cleversolutions.internal.HttpRequestTask
import com.cleversolutions.internal.HttpResponse
import com.cleversolutions.internal.bidding.BidManager
import com.cleversolutions.internal.bidding.DeviceBidInfo
import com.cleversolutions.internal.mediation.MediationManager
import com.cleversolutions.ads.mediation.MediationAd
import com.cleversolutions.ads.mediation.MediationInfoProvider
import com.cleversolutions.ads.mediation.NetworkAdapter
import com.cleversolutions.ads.mediation.ViewMediationAd
import com.cleversolutions.internal.mediation.BannerController
import com.cleversolutions.internal.mediation.MediationEventSink
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import java.lang.ref.WeakReference

@Suppress("MemberVisibilityCanBePrivate")
abstract class BidAd(
    private val adFormat: Int,
    data: MediationInfoProvider
) : NetworkAdapter(data), MediationEventSink,
    BidListener, HttpRequestTask.HttpCallback {

    companion object {
        /**
         * Returns the expected ECPM of the network.
         */
        @WorkerThread
        fun getPriceFor(net: String, formatIndex: Int): Double = DeviceBidInfo.getECPM(net, formatIndex)

        /**
         * Codes 1 to 10 map to fixed texts; any other code, 0 included, gives "Unknown Error".
         */
        fun getErrorMessage(code: Int): String {
            return when (code) {
                1 -> "Technical Error"
                2 -> "Invalid Request"
                3 -> "Known Web Spider"
                4 -> "Suspected Non-Human Traffic"
                5 -> "Cloud, Data center, or Proxy IP"
                6 -> "Unsupported Device"
                7 -> "Blocked Publisher or Site"
                8 -> "Unmatched User"
                9 -> "Daily Reader Cap Met"
                10 -> "Daily Domain Cap Met"
                else -> "Unknown Error"
            }
        }
    }

    var bid: Bid? = null
    var agent: MediationAd? = null
    var adUnitId = ""
    /**
     * Holds the price of the last successful request and is reset to 0 on every scheduleRetry; it
     * is shown in errorMessage.
     */
    var lastPrice = 0.0
        private set
    /**
     * Stays 0 until refreshExpiry runs, so isExpired reads true before that.
     */
    private var expiresAt = 0L
    /**
     * Held weakly, so the manager?.get()? calls below quietly do nothing when no manager is set or
     * it has been collected.
     */
    private var manager: WeakReference<BidManager>? = null

    init {
        priority = 1
    }

    /**
     * The application id registered at the network, if any.
     */
    fun getApplicationId(): String? = null

    open fun isMediationSupported(mediation: String, data: MediationInfoProvider): Boolean = false

    /**
     * Prepares the network SDK with the ad settings.
     * @param testMode 1 if the test mode is enabled, else 0.
     */
    open fun prepare(context: Context, testMode: Int, settings: AdSettings) {
    }

    /**
     * Prepares the network SDK with the ad settings and the floor.
     * @param testMode 1 if the test mode is enabled, else 0.
     */
    @WorkerThread
    open fun prepareWithFloor(context: Context, testMode: Int, settings: AdSettings, floor: String) {
        // The default ignores the floor text.
        prepare(context, testMode, settings)
    }

    /**
     * Requests a bid by preparing the network with the request's settings.
     */
    @WorkerThread
    open fun loadBid(request: BidProvider) {
        // Only an explicit true gives 1; a false or null testMode gives 0.
        prepareWithFloor(
            request.context,
            if (MediationManager.testMode == true) 1 else 0,
            request.settings,
            request.floorText
        )
    }

    open val adMarkup: String?
        get() = bid?.adm

    open val displayName: String
        get() = networkName

    /**
     * Returns the type of the ad network implementation.
     */
    override val adType: AdType get() = when (adFormat) {
        // adFormat is read as a single mask value: only 1, 2, 4 and 8 map to a type, and any other
        // value, combined masks included, gives None.
        1 -> AdType.Banner
        2 -> AdType.Interstitial
        4 -> AdType.Rewarded
        8 -> AdType.Native
        else -> AdType.None
    }

    fun getAdFormat(): Int = adFormat

    /**
     * Creates the agent that loads the ad of the bid.
     */
    @WorkerThread
    abstract fun createAgent(): MediationAd

    /**
     * Passes the manager's ad type, the manager itself and this adapter's current price (bid
     * price, or 0 without a bid) to the agent and copies this priority. Storing the agent is what
     * lets onMediationLoaded and onMediationFailed accept callbacks from it alone.
     */
    internal fun bindAgent(agent: MediationAd, manager: BidManager) {
        agent.setup(manager.adType, manager, price, networkInfo)
        agent.priority = priority
        val controller = manager.controller
        if (agent is ViewMediationAd && controller is BannerController) {
            // Apply the banner size of the controller
            agent.size = controller.size
        }
        this.agent = agent
    }

    protected fun bindAgentToManager(agent: MediationAd) {
        // Needs setManager with a live manager first; otherwise the !! throws a
        // NullPointerException.
        bindAgent(agent, manager?.get()!!)
    }

    /**
     * Whether a bid is received and the status is ready.
     */
    open val isReady: Boolean
        get() = bid != null && state == 0

    protected val isExpired: Boolean
        get() = expiresAt < System.currentTimeMillis()

    @WorkerThread
    protected fun handleError(error: BidError, retryDelaySec: Long) {
        // For example, lastPrice 1.5 and error "No bid" give "Last: 1.5000 Error: No bid".
        errorMessage = String.format("Last: %.4f", lastPrice) + " Error: " + error.message
        manager?.get()?.onBidFailed(this, error)
        // Code 2 waits 10 s and codes 6 and 1004 wait 360 s. Other codes use retryDelaySec * 1000,
        // so callers passing -1 hand -1000 to scheduleRetry.
        val retryDelayMs: Long = when (error.code) {
            2 ->
                // Invalid Request
                10_000L

            6, 1004 -> 360_000L

            else -> retryDelaySec * 1000
        }
        // The retry allows at most 3 failures.
        scheduleRetry(retryDelayMs, 3)
    }

    @WorkerThread
    protected fun handleErrorMessage(message: String) =
        handleError(BidError(message), -1)

    @WorkerThread
    protected fun sendRequest(host: String, responseListener: BidListener?) {
        // A GET whose result goes to responseListener; no HttpCallback is set.
        val request = Request.Builder().url(host)
        HttpRequestTask(request, responseListener, null).execute()
    }

    @WorkerThread
    protected fun sendPost(host: String, requestBody: String) {
        // A POST with no media type; this adapter is passed as the HttpCallback, so the reply
        // comes back through onResponse.
        val request = Request.Builder()
            .url(host)
            .post(RequestBody.create(null, requestBody))
        HttpRequestTask(request, null, this).execute()
    }

    @WorkerThread
    override fun onFailure(error: BidError) = handleError(error, -1)

    @WorkerThread
    override fun onSuccess(response: JSONObject) {
        onRequestSuccess()
    }

    /**
     * The order matters. A 204 is reported as code 3 "No bid" even if it has a body, and a 400 as
     * code 0. A transport error comes next, then an empty body. Only then does the JSON reach
     * onSuccess.
     */
    override fun onResponse(response: HttpResponse) {
        val json = response.getJson()
        when {
            response.getCode() == 204 -> { // No Content
                onFailure(BidError(3, "No bid", json))
            }

            response.getCode() == 400 -> { // Bad Request
                onFailure(BidError(0, "Invalid Bid request", json))
            }

            response.getError() != null -> { // Error
                onFailure(BidError(0, response.getError().toString(), json))
            }
            json == null -> onFailure(BidError(0, "Response is empty", null))
            else -> onSuccess(json)
        }
    }

    /**
     * 0.0 while no bid is held.
     */
    override val price: Double get() = bid?.price ?: 0.0

    protected fun parseBid(response: JSONObject) {
        // An empty response object clears the bid instead of being parsed.
        bid = if (response.length() > 0) DeviceBidInfo.parseBidResponse(response, adUnitId)
        else null
    }

    /**
     * The listener is detached first so the agent sends no more callbacks. Callbacks from an agent
     * that is no longer current are ignored, and banner agents are disposed. The agent's own error
     * code and message drive the retry.
     */
    override fun onMediationFailed(ad: MediationAd) {
        ad.setLoadListener(null)
        if (agent != ad) return
        if (adFormat == AdType.Banner.mask) ad.disposeSafely()
        handleError(BidError(ad.errorCode, ad.errorMessage), -1)
    }

    override fun onMediationLoaded(ad: MediationAd) {
        ad.setLoadListener(null)
        if (agent != ad) return
        onRequestSuccess()
    }

    @WorkerThread
    override fun scheduleRetry(timeoutMs: Long, maxFailures: Int) {
        lastPrice = 0.0
        clearBid()
        super.scheduleRetry(timeoutMs, maxFailures)
    }

    /**
     * lastPrice and errorMessage are set before the manager is told, so the manager sees the new
     * price.
     */
    @WorkerThread
    override fun onRequestSuccess() {
        super.onRequestSuccess()
        val price = this.price
        lastPrice = price
        errorMessage = String.format("Last: %.4f", price)
        manager?.get()?.onBidSuccess(this)
    }

    @WorkerThread
    override fun onRequestTimeout() {
        super.onRequestTimeout()
        // A timeout reaches the manager as code 408; no retry is scheduled here.
        manager?.get()?.onBidFailed(this, BidError(408, "Timeout"))
    }

    /**
     * Leaves agent and lastPrice untouched.
     */
    open fun clearBid() {
        bid = null
        adUnitId = ""
    }

    @WorkerThread
    open fun expireAndNotifyLoss(reason: Int, winPrice: Double) {
        // Does nothing until the expiry time has passed. It then disposes the agent and sends the
        // loss URL, but Bid allows only one win or loss notice, so nothing is sent if a win URL
        // was already built. Last, it clears the bid.
        if (!isExpired) return
        agent?.run {
            logInfo("Ad has Expired")
            disposeSafely()
            this@BidAd.agent = null
        }
        bid?.buildLossUrl(reason, winPrice)?.run {
            sendRequest(this, null)
        }
        clearBid()
    }

    @WorkerThread
    open fun onBidLost(notice: BidNotice) {
        expireAndNotifyLoss(notice.reason, notice.price)
    }

    @WorkerThread
    open fun sendWin(winPrice: Double, responseListener: BidListener) {
        // The bid is read once into a local. No bid reports a failure. A null URL (no nurl, or
        // already notified) reports success at once with an empty JSONObject.
        val currentBid = bid
        if (currentBid == null) {
            responseListener.onFailure(BidError("Bid is null"))
            return
        }
        val url = currentBid.buildWinUrl(winPrice)
        if (url != null) {
            sendRequest(url, responseListener)
            return
        }
        responseListener.onSuccess(JSONObject())
    }

    internal fun setManager(manager: WeakReference<BidManager>?) {
        this.manager = manager
    }

    protected fun attachListener(agent: MediationAd) {
        agent.setLoadListener(this)
    }

    protected fun refreshExpiry() {
        // The bid stays valid for 300 000 ms, that is 5 minutes, from this call.
        expiresAt = System.currentTimeMillis() + 300_000L
    }
}
