/*
 * Holds process-wide mediation state: config values, a lazily built map of network adapters, the
 * test-mode decision and saved impression counters. init copies the builder's config values into
 * the cache, restores the impression counters from preferences and builds the network map. Config
 * values must be loaded before the map is first built, because the map leaves out names in the
 * space-separated "blockNets" value. applyConfig then pushes app IDs, eCPMs and settings from each
 * provider into its adapter and initializes early-init adapters. saveImpression updates and saves
 * the counters, and initSecondProcess notifies every adapter and then drops the map so it is
 * rebuilt on the next call.
 */
package com.cleversolutions.internal.mediation

import android.content.Context
import android.util.Log
import androidx.annotation.WorkerThread
import com.cleversolutions.ads.NetworkRegistry
import com.cleversolutions.ads.android.CAS
import com.cleversolutions.ads.mediation.MediationNetwork
import com.cleversolutions.internal.AdsInternalConfig
import com.cleversolutions.internal.DeviceHelper
import com.cleversolutions.internal.InitBuilder
import com.cleversolutions.internal.MediationLoader
import com.cleversolutions.internal.preferences
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.roundToLong

internal object MediationManager {

    /**
     * Key-value config from the builder, read through getConfigValue, for example "blockNets" and
     * "filterFlags".
     */
    private val cache = ConcurrentHashMap<String, String>()
    var netList: List<String>? = null

    /**
     * Null until resolveTestMode or initSecondProcess sets it; once set, resolveTestMode returns
     * it unchanged.
     */
    var testMode: Boolean? = null
        private set

    /**
     * Enables debug log output.
     */
    var debugMode = false
        private set

    var userId: String = ""
        private set

    /**
     * Revenue rate after commission: `1 - revenueCommission / 100f`
     */
    var revenueMultiplier: Float = 0.9f
        private set

    /**
     * Count of all user impressions.
     */
    var impressionDepth: Int = 0
        private set

    /**
     * Summary impression revenue of the user, multiplied by 1000.
     */
    var impressionRevenue: Long = 0
        private set

    /**
     * Changes only when the config value is positive; otherwise it keeps its previous value,
     * starting at 0.
     */
    var cancelNetLevel: Int = 0
        private set

    /**
     * All networks that used in mediation
     */
    private var networks: Map<String, MediationNetwork>? = null

    /**
     * Ad types 0, 1 and 2 choose bEcpm, iEcpm or rEcpm, and any other type returns without a
     * change. The adapter's stored eCPM is only ever raised: with a stored 2.0 and an entry of 1.5
     * it stays 2.0. An index past the end of the array leaves the value as it is.
     */
    private fun applyEcpm(network: MediationNetwork, adType: Int, data: AdsInternalConfig, i: Int) {
        val eCPMs = when (adType) {
            0 -> data.bEcpm
            1 -> data.iEcpm
            2 -> data.rEcpm
            else -> return
        }
        if (i < eCPMs.size) {
            network.adTypeECPM[adType] = maxOf(eCPMs[i], network.adTypeECPM[adType])
        }
    }

    /**
     * Applies the i-th provider to its adapter. The app ID is filled in only when the adapter has
     * none, and eCPMs for ad types 0 to 2 use the same index i. Providers whose network is not in
     * the map (unregistered, blocked or not created) are skipped.
     */
    private fun applySettings(provider: NetworkInfo, data: AdsInternalConfig, i: Int) {
        val network = getNetwork(provider.networkName) ?: return
        if (network.appID.isEmpty()) {
            val id = when (network.net) {
                "AppLovin", "MAX" -> data.applovin_app_id
                "AdMob" -> data.admob_app_id
                "IronSource" -> data.ironsource_app_id
                else -> null
            }
            if (id != null) network.appID = id
        }
        for (adType in 0 until 3) {
            applyEcpm(network, adType, data, i)
        }
        // A failure in one adapter is only logged, so applyConfig still applies the remaining
        // providers.
        try {
            network.prepareSettings(provider)
        } catch (e: Throwable) {
            if (debugMode) {
                Log.d("CAS", "Apply settings [${provider.placement}] with error: $e")
            }
        }
    }

    fun getConfigValue(key: String): String? {
        return try {
            cache[key]
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Builds the map once and stores it in networks, so later calls return the same map until
     * initSecondProcess clears it. Empty names, blocked names, and names whose creation result is
     * empty, failed or has no adapter are all left out.
     */
    @WorkerThread
    fun getNetworks(): Map<String, MediationNetwork> {
        val cached = networks
        if (cached != null) return cached
        // Names are split on single spaces and must match exactly, so "A B" blocks A and B.
        val blackNets = getConfigValue("blockNets")?.split(' ')
        val current = HashMap<String, MediationNetwork>()
        NetworkRegistry.getNames().forEach {
            if (it.isNotEmpty()) {
                if (blackNets != null && blackNets.contains(it)) {
                    AdapterResult.getAdapterName(it)?.let { name ->
                        if (debugMode) {
                            Log.d("CAS", "Create [$name]: Network in black list")
                        }
                    }
                } else {
                    val result = AdapterResult.createResult(it)
                    if (!result.isEmpty && !result.isFailed) {
                        result.adapter?.let { net ->
                            current[it] = net
                        }
                    }
                }
            }
        }
        if (debugMode) {
            val info = StringBuilder("Create mediation:")
            current.forEach { entry ->
                AdapterResult.getAdapterName(entry.key)?.let { name ->
                    info.append("\n - ").append(name).append(": ")
                    try {
                        info.append(entry.value.versionAndVerify)
                    } catch (e: Throwable) {
                        // The version is left out of the log when it cannot be read
                    }
                }
            }
            Log.d("CAS", info.toString())
        }
        networks = current
        return current
    }

    /**
     * Forces test mode on and debug logging off, lets each adapter react, then clears the map so
     * the next getNetworks call builds fresh adapters.
     */
    fun initSecondProcess(app: Context) {
        testMode = true
        if (debugMode) {
            Log.d("CAS", "Second process initialized!\nThe second process could be created by services such as Yandex App Metric.\nThe code in the Application.onCreate() method runs for each processes.\nMake sure the third party libraries is only initialized in the main process.")
        }
        // Turned off after the message above, so the adapter callbacks below run without debug
        // logging.
        debugMode = false
        getNetworks().forEach {
            try {
                it.value.onInitSecondProcess(app)
            } catch (e: Throwable) {
                Log.e("CAS", "Catch Init second process ${it.value.net}:" + e.javaClass.name, e)
            }
        }
        networks = null
    }

    /**
     * Each call adds one to the depth. Revenue is added only when it is positive, and only the
     * depth is written when it is not.
     */
    fun saveImpression(app: Context, revenue: Double) {
        try {
            val editor = app.preferences().edit()
            editor.putInt("prefs_impression_depth", ++impressionDepth)
            if (revenue > 0.0) {
                // Stored times 1000 after commission: revenue 0.002 with multiplier 0.9 gives 1.8,
                // which rounds to 2 and is then added.
                impressionRevenue += (revenue * revenueMultiplier * 1000.0).roundToLong()
                editor.putLong("prefs_impression_revenue", impressionRevenue)
            }
            editor.apply()
        } catch (e: Throwable) {
            Log.e("CAS", "Catch Edit CAS Prefs failed:" + e.javaClass.name, e)
        }
    }

    /**
     * Sets the cancel level and multiplier, marks the data actual, then applies each provider by
     * index. Only after that does it initialize early-init adapters.
     */
    @WorkerThread
    fun applyConfig(data: AdsInternalConfig) {
        data.cancelNetLvl.let {
            if (it > 0) cancelNetLevel = it
        }
        data.revenueCommission.let {
            // Accepts 0 to 100 inclusive: 15 gives 0.85 and 100 gives 0. Any other value keeps the
            // previous multiplier.
            if (it >= 0 && it < 101) {
                revenueMultiplier = 1f - it / 100f
            }
        }
        data.actual = true
        // The index i ties each provider to the same position in the eCPM arrays.
        data.providers.forEachIndexed { i, provider ->
            if (provider != null) {
                applySettings(provider, data, i)
            } else {
                Log.w("CAS", "Create are empty info")
            }
        }
        // Reads the field rather than calling getNetworks(). If the map has not been built, for
        // example when init has not run and no provider was non-null, no adapter is initialized
        // here.
        networks?.forEach {
            if (it.value.isEarlyInit()) it.value.initialize()
        }
    }

    /**
     * The cache is filled before getNetworks so that blockNets takes effect. The counters read
     * from preferences replace the values held in memory.
     */
    @WorkerThread
    fun init(builder: InitBuilder, app: Context) {
        // An empty builder user ID keeps the previous one.
        if (builder.userId.isNotEmpty()) {
            userId = builder.userId
        }
        if (builder.configValues.isNotEmpty()) {
            builder.configValues.forEach {
                cache[it.key] = it.value
            }
        }
        app.preferences().apply {
            this@MediationManager.impressionDepth = getInt("prefs_impression_depth", 0)
            this@MediationManager.impressionRevenue = getLong("prefs_impression_revenue", 0)
        }
        getNetworks()
    }

    /**
     * The first call decides the mode, and later calls return it whatever enable is. With enable
     * false, test mode turns on only when the device ID matches an entry in
     * CAS.settings.testDeviceIDs. An unreadable ID returns false and leaves testMode false.
     */
    fun resolveTestMode(app: Context, enable: Boolean): Boolean {
        testMode?.let { return it }
        testMode = enable
        if (enable) return true
        val deviceId = DeviceHelper.deviceId(app)
        if (deviceId == null) {
            Log.w("CAS", "Get device id failed")
            return false
        }
        for (id in CAS.settings.testDeviceIDs) {
            if (deviceId == id) {
                Log.w("CAS", "Test ads mode is activated because your device is listed for testing.")
                testMode = true
                break
            }
        }
        if (testMode == false) {
            Log.i("CAS", DeviceHelper.deviceLogMessage(deviceId))
            return false
        }
        return true
    }

    @WorkerThread
    fun getNetwork(net: String): MediationNetwork? {
        return getNetworks()[net]
    }

    /**
     * Gives one character per registered name in registry order, '1' when an adapter exists and
     * '0' otherwise: registry [A, B, C] with only B created gives "010".
     */
    @WorkerThread
    fun getNetworkMask(): String {
        val networks = getNetworks()
        val regList = NetworkRegistry.getNames()
        return buildString(regList.size) {
            regList.forEach { reg ->
                append(if (networks[reg] == null) '0' else '1')
            }
        }
    }

    fun getPlaceholder(): MediationLoader? {
        return null
    }

    /**
     * "Fyber" is looked up under "FairBid". This reads the field without building the map, so it
     * returns false before the first getNetworks call.
     */
    fun isNetworkReady(net: String): Boolean {
        val current = networks
        val network = if (net == "Fyber") current?.get("FairBid") else current?.get(net)
        return network != null
    }

    /** When the last interstitial closed, in milliseconds. */
    val lastInterstitialClosedAt = AtomicLong(0L)

    /** Networks whose init waits until another network unlocks it. */
    var lockedNetInitList: MutableList<String>? = null

    /** Bit 1 keeps adapters from the Android 8 ANR workaround; set through the config value. */
    fun getFilterFlags(): Int = getConfigValue("filterFlags")?.toIntOrNull() ?: 0

    /** Log lines go straight to logcat: there is no log cache to save. */
    fun saveLogCache() {}

    /** Debug output has no one-time event to send. */
    fun onceEventIfDebug() {}
}
