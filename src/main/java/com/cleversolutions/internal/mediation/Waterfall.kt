package com.cleversolutions.internal.mediation

import android.content.Context
import androidx.annotation.WorkerThread
import com.cleversolutions.ads.AdRequestParams
import com.cleversolutions.ads.AdType
import com.cleversolutions.ads.mediation.MediationAd
import com.cleversolutions.ads.mediation.MediationListener
import com.cleversolutions.ads.mediation.MediationNetwork
import com.cleversolutions.internal.BackoffConfig
import java.lang.ref.WeakReference

/**
 * The networks of one format outside bidding: each entry's ad unit is created once its network
 * is initialized, all entries load together, and the dearest loaded ad is the best. The
 * controller resolves the winner when no entry is loading any more.
 */
internal class Waterfall(
    val type: AdType,
    private val networks: ArrayList<NetworkInfo>,
    level: Int,
    private val controllerRef: WeakReference<AdRequestController>
) : Logger, MediationEventSink, MediationListener {

    private val ads = arrayOfNulls<MediationAd>(networks.size)
    private val unsupported = BooleanArray(networks.size)
    private val timeouts = HashMap<MediationAd, LoadTimeout>()
    private val initializing = HashSet<MediationNetwork>()
    private var running = false
    private var starting = false

    private val controller: AdRequestController?
        get() = controllerRef.get()

    override val context: Context?
        get() = controller?.getContextRef()?.get()

    override fun log(message: String, verbose: Boolean) {
        controller?.log(message)
    }

    override fun logWarning(message: String) {
        controller?.logWarning(message)
    }

    override fun reportStatus(agent: MediationAd) {
        controller?.reportStatus(agent)
    }

    fun getAds(): List<MediationAd?> = ads.asList()

    /** The entries that can still take part: their network is not disabled. */
    @WorkerThread
    fun getPending(): Collection<NetworkInfo> = networks.filterIndexed { i, info ->
        !unsupported[i] && MediationManager.getNetwork(info.networkName)?.state != 5
    }

    fun isReady() = !running

    fun getBest(): MediationAd? = ads.filter { it != null && it.isReady() }.maxByOrNull { it!!.price }

    /** The dearest entry the bid beat, or 0 when it beat none. */
    fun getWinPrice(bidPrice: Double): Double =
        ads.mapNotNull { it?.price }.filter { it < bidPrice }.maxOrNull() ?: 0.0

    /** The ad leaves the waterfall (a banner shown in a container); its entry gets a new unit. */
    fun markUsed(ad: MediationAd) {
        val index = ads.indexOf(ad)
        if (index >= 0) ads[index] = null
    }

    @WorkerThread
    fun start(controller: AdRequestController) {
        running = true
        starting = true
        for (i in networks.indices) loadEntry(i)
        starting = false
        finishIfDone()
    }

    @WorkerThread
    fun clear() {
        running = false
        timeouts.values.forEach { it.cancel() }
        timeouts.clear()
        for (i in ads.indices) {
            ads[i]?.apply {
                setLoadListener(null)
                disposeSafely()
            }
            ads[i] = null
        }
    }

    private fun loadEntry(index: Int) {
        val ad = ads[index] ?: createAd(index) ?: return
        if (ad.isReady() || !ad.canLoad()) return
        ad.setLoadListener(this)
        val timeout = LoadTimeout()
        timeouts[ad] = timeout
        try {
            timeout.schedule(ad, 1)
        } catch (e: Throwable) {
            // Such as no activity to load into yet: the entry waits and is tried on a later request
            timeouts.remove(ad)?.cancel()
            logWarning("[${ad.networkName}] Load failed: $e")
            ad.scheduleRetry(BackoffConfig.getRetryDelay(), 3)
        }
    }

    private fun createAd(index: Int): MediationAd? {
        if (unsupported[index]) return null
        val info = networks[index]
        val network = MediationManager.getNetwork(info.networkName) ?: return null
        if (!network.isInitialized()) {
            // Failed or timed out networks are left out until their init is restored
            if (network.state > 2) return null
            initializing.add(network)
            network.subscribeOnInit(this)
            network.initialize()
            return null
        }
        return try {
            val ad = when (type) {
                AdType.Banner -> network.initBanner(info, (controller as? BannerController)?.size ?: AdRequestParams.BANNER)
                AdType.Interstitial -> network.initInterstitial(info)
                else -> network.initRewarded(info)
            }
            val ecpm = network.adTypeECPM[if (type == AdType.Banner) 0 else if (type == AdType.Interstitial) 1 else 2]
            ad.setup(type, this, ecpm.toDouble(), info)
            ad.index = index
            ads[index] = ad
            ad
        } catch (e: Throwable) {
            logWarning("[${info.placement}] Not supported: $e")
            unsupported[index] = true
            null
        }
    }

    @WorkerThread
    override fun onResult(network: MediationNetwork) {
        initializing.remove(network)
        if (!running) return
        starting = true
        networks.forEachIndexed { i, info -> if (info.networkName == network.net) loadEntry(i) }
        starting = false
        finishIfDone()
    }

    override fun onMediationLoaded(agent: MediationAd) = onLoadFinished(agent)

    override fun onMediationFailed(agent: MediationAd) = onLoadFinished(agent)

    private fun onLoadFinished(agent: MediationAd) {
        timeouts.remove(agent)?.cancel()
        finishIfDone()
    }

    private fun finishIfDone() {
        if (!running || starting || timeouts.isNotEmpty() || initializing.isNotEmpty()) return
        running = false
        controller?.resolveWinner()
    }
}
