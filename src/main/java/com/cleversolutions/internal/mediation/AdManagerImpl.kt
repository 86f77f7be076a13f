/*
 * Manages one ad session: it loads remote or cached settings, builds per-format request
 * controllers and routes public load and show calls to them on a worker thread. Each public call
 * becomes a ManagerTask carrying an integer action code, so all state changes happen inside run()
 * on the dispatcher's threads. Initialization runs in order: task 1 calls initialize, which calls
 * applyConfig, which calls completeInitialization, which posts task 15 to notify listeners on the
 * main thread. Until initialization completes, the interstitial, rewarded and banner controllers
 * use empty placement arrays, and completeInitialization replaces them with controllers built from
 * the loaded config.
 */
package com.cleversolutions.internal.mediation

import android.annotation.SuppressLint
import android.app.Activity
import android.util.Log
import androidx.annotation.WorkerThread
import com.cleversolutions.ads.AdAgent
import com.cleversolutions.ads.AdCallback
import com.cleversolutions.ads.AdLoadCallback
import com.cleversolutions.ads.AdManager
import com.cleversolutions.ads.AdRequestParams
import com.cleversolutions.ads.AdStatusListener
import com.cleversolutions.ads.AdType
import com.cleversolutions.ads.InitializationListener
import com.cleversolutions.ads.InitializationResult
import com.cleversolutions.ads.LastPageAdContent
import com.cleversolutions.ads.android.CAS
import com.cleversolutions.basement.NodeList
import com.cleversolutions.basement.ThreadDispatcher
import com.cleversolutions.internal.AdEventDispatcher
import com.cleversolutions.internal.AdsInternalConfig
import com.cleversolutions.internal.AppLifecycle
import com.cleversolutions.internal.BackoffConfig
import com.cleversolutions.internal.BannerContainer
import com.cleversolutions.internal.EventLogger
import com.cleversolutions.internal.InitBuilder
import com.cleversolutions.internal.InternalLogger
import com.cleversolutions.internal.PreferenceStore
import com.cleversolutions.internal.PrivacyHolder
import com.cleversolutions.internal.RemoteSettingsLoader
import com.cleversolutions.internal.bidding.DeviceBidInfo
import com.cleversolutions.internal.content.BannerContent
import java.lang.ref.WeakReference

/**
 * Exposes the public manager API and holds the controllers, the placement bitmask and the listener
 * lists that the ManagerTask actions read and change.
 */
internal class AdManagerImpl(builder: InitBuilder) : AdManager {

    val initListeners = NodeList<InitializationListener>()
    override val loadListeners = NodeList<AdLoadCallback>()
    override val statusListeners = NodeList<AdStatusListener>()
    override val managerId = builder.managerId

    /**
     * Bitmask with one bit per ad type; action 7 changes it at runtime and isPlacementEnabled
     * reads it.
     */
    private var enabledPlacements: Int = builder.enabledPlacements

    private var initialized = false

    var config = AdsInternalConfig()
        private set
    override val isTestMode: Boolean
        get() = MediationManager.testMode == true
    val isInitialized: Boolean
        get() = initialized

    /**
     * Placeholder controller with an empty placement array and the default config;
     * completeInitialization replaces it once the real config is known.
     */
    private var interstitialUnit = AdRequestController(AdType.Interstitial, config, intArrayOf(), null)
    private var rewardedUnit = AdRequestController(AdType.Rewarded, config, intArrayOf(), null)
    /**
     * Keyed by requested banner size, so all containers of the same size share one controller.
     */
    private var banners = mutableMapOf<AdRequestParams, BannerController>()

    override val defaultAdSize: AdRequestParams = AdRequestParams.DEFAULT

    /**
     * Content with an empty destination URL is rejected and logged, and the field becomes null
     * instead of keeping the previous value.
     */
    override var lastPageAd: LastPageAdContent? = null
        set(value) {
            field = if (value != null && value.destinationURL.isEmpty()) {
                InternalLogger.e("Last Page Ad should always have a non-empty destination URL. Please fill ad fields and try again to apply the content.")
                null
            } else {
                value
            }
        }

    init {
        builder.initListener?.let { initListeners.add(it) }
        // Controllers and AppLifecycle get a weak reference so they do not keep the manager alive
        // after the app drops it.
        val managerRef = WeakReference(this)
        interstitialUnit.setManagerRef(managerRef)
        rewardedUnit.setManagerRef(managerRef)

        AppLifecycle.managerRefs[managerId] = managerRef
        AppLifecycle.register(this)

        // Task 1: initialize with the builder
        ThreadDispatcher.postOnWorker(ManagerTask(1, builder))
    }

    override fun isReady(type: AdType): Boolean {
        // Banners are never reported ready here, because they load into containers through
        // loadBanner.
        if (type == AdType.Banner) return false
        // A null unit and a false check both give false.
        return getAdUnit(type)?.canRequest(true, true) == true
    }

    override fun loadRewardedAd() {
        ThreadDispatcher.runOnWorker(ManagerTask(3))
    }

    override fun showInterstitialAd(activity: Activity, callback: AdCallback?) {
        ThreadDispatcher.runOnWorker(ManagerTask(4, activity, callback))
    }

    override fun loadInterstitialAd() {
        ThreadDispatcher.runOnWorker(ManagerTask(2))
    }

    override fun showRewardedAd(activity: Activity, callback: AdCallback?) {
        ThreadDispatcher.runOnWorker(ManagerTask(5, activity, callback))
    }

    /**
     * The result is true only if every bit of the type's mask is set; for example, with
     * enabledPlacements 0b101, mask 0b100 gives true and mask 0b010 gives false.
     */
    override fun isPlacementEnabled(type: AdType): Boolean {
        val mask = type.mask
        return enabledPlacements.and(mask) == mask
    }


    fun getAdUnit(type: AdType): AdRequestController? {
        return when (type) {
            AdType.Rewarded -> rewardedUnit
            AdType.Interstitial -> interstitialUnit
            else -> null
        }
    }

    @WorkerThread
    fun applyConfig(newConfig: AdsInternalConfig?) {
        // A null argument keeps the config that initialize already set from demo data or the
        // cache.
        newConfig?.let {
            InternalLogger.d("Update Remote settings success")
            config = it
        }
        val appContext = AppLifecycle.context

        // The config is pushed to the SDK, privacy, event logging, mediation and bid info before
        // controllers are rebuilt, so they are configured when the units start.
        CAS.sdk.applyConfig(appContext, config)
        PrivacyHolder.update(appContext, config)
        EventLogger.attach(this)
        MediationManager.applyConfig(config)
        DeviceBidInfo.init(appContext, config, managerId)

        completeInitialization()
    }

    @WorkerThread
    fun completeInitialization() {
        // Task 19: completes the initialization on the proper thread
        if (!ThreadDispatcher.isReadyOrDefer(ManagerTask(19)))
            return

        initialized = true
        if (isTestMode)
            InternalLogger.e(
                "Initialization complete in TEST AD MODE by CAS version: ${CAS.version} for enabled placements: ${
                    enabledPlacements.toString(radix = 2)
                }\n" +
                        "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!\n" +
                        "Make sure you replace these test ad mode to FALSE before publishing your app.\n" +
                        "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!"
            )
        else
            Log.d(
                "CAS",
                "Initialization complete with id: $managerId " +
                        "by CAS version: ${CAS.version} for enabled placements: ${enabledPlacements.toString(radix = 2)}"
            )

        val managerRef = WeakReference(this)
        // Each banner size requested before now gets a new controller with the real banner config,
        // and the old controller is handed to destroy on the new one.
        val newMap = banners.mapValues {
            BannerController(AdType.Banner, config, config.Banner, it.key).apply {
                setManagerRef(managerRef)
                destroy(it.value)
            }
        }
        banners = newMap.toMutableMap()

        // The new controller always replaces the field, but the old one is passed to destroy only
        // when the interstitial bit is set.
        AdRequestController(AdType.Interstitial, config, config.Interstitial, null).apply {
            setManagerRef(managerRef)
            // Interstitial placement bit
            if (isPlacementEnabled(AdType.Interstitial))
                destroy(interstitialUnit)
            interstitialUnit = this
        }
        // Follows the same replace-and-destroy rule as interstitials, gated on the rewarded bit.
        AdRequestController(AdType.Rewarded, config, config.Rewarded, null).apply {
            setManagerRef(managerRef)
            // Rewarded placement bit
            if (isPlacementEnabled(AdType.Rewarded))
                destroy(rewardedUnit)
            rewardedUnit = this
        }

        // Task 15: notify the initialization listeners
        if (initListeners.head != null)
            ThreadDispatcher.runOnMain(ManagerTask(15))
    }

    fun dispatchStatus(status: AdAgent) {
        var node = statusListeners.head
        while (node != null) {
            // The next node is read before the callback, so a listener that removes itself does
            // not break the walk; a throwing listener is logged and the rest are still called.
            val nextNode = node.next
            try {
                node.value.onStatusChanged(status)
            } catch (t: Throwable) {
                Log.e("CAS", "Catched SafeEvent", t)
            }
            node = nextNode
        }
    }

    @WorkerThread
    fun initialize(builder: InitBuilder) {
        // A context from the builder takes precedence over the lifecycle context.
        val appContext = builder.context ?: AppLifecycle.context

        ThreadDispatcher.initNetworkMonitor(appContext)
        MediationManager.init(builder, appContext)
        PrivacyHolder.load(appContext)

        // In test mode, demo config and demo last-page content are used and no settings are
        // fetched; existing last-page content is kept.
        if (MediationManager.resolveTestMode(appContext, builder.testMode)) {
            config = BackoffConfig.demoConfig()
            InternalLogger.d("Apply DEMO ad data for test")
            if (lastPageAd == null)
                lastPageAd = BackoffConfig.demoLastPageAd()

            applyConfig(null)
            return
        }

        config = BackoffConfig.loadCached(appContext, managerId)
        // A cached config flagged as actual is applied directly, without a network load.
        if (config.actual) {
            InternalLogger.d("Remote Settings loaded from cache")
            applyConfig(null)
            return
        }
        InternalLogger.d("Require update Remote Settings")

        // Builder values override the SDK defaults for the settings URL and cache key; the loader
        // receives this manager.
        val url = builder.settingsUrl ?: CAS.sdk.defaultSettingsUrl
        val key = builder.cacheKey ?: CAS.sdk.defaultCacheKey
        RemoteSettingsLoader(appContext, this, enabledPlacements, url, key).load()
    }

    fun requestBanner(bannerContainer: BannerContainer, bannerCallback: BannerContent?) {
        ThreadDispatcher.postOnWorker(ManagerTask(11, bannerContainer, bannerCallback))
    }

    @WorkerThread
    fun loadBanner(bannerContainer: BannerContainer, bannerCallback: BannerContent?) {
        // An existing controller for this size is reused.
        val bannerUnit = banners[bannerContainer.size]
        if (bannerUnit != null) {
            bannerUnit.loadInto(bannerContainer, bannerCallback)
        } else {
            // Before initialization the controller gets no placements; completeInitialization
            // later rebuilds it because it is stored in the map.
            val unit = if (initialized)
                BannerController(AdType.Banner, config, config.Banner, bannerContainer.size)
            else
                BannerController(AdType.Banner, config, intArrayOf(), bannerContainer.size)
            unit.setManagerRef(WeakReference(this))
            // The requested banner size is persisted through PreferenceStore.
            PreferenceStore.saveBannerSize(
                PreferenceStore.preferences(bannerContainer.context),
                bannerContainer.context,
                bannerContainer.size
            )
            banners[bannerContainer.size] = unit
            unit.loadInto(bannerContainer, bannerCallback)
        }
    }

    private inner class ManagerTask(private val action: Int, private val arg1: Any? = null, private val arg2: Any? = null) :
        Runnable {

        /**
         * Dispatches on the action code; arg1 and arg2 are cast to the type each action expects,
         * and the hard casts in actions 7, 8, 11 and 1 throw if they get the wrong type.
         */
        @SuppressLint("MissingPermission")
        override fun run() {
            when (action) {
                // Initialization complete
                15 -> {
                    val agent = InitializationResult(null, this@AdManagerImpl)
                    var node = initListeners.head
                    while (node != null) {
                        val nextNode = node.next
                        try {
                            node.value.onCASInitialized(agent)
                        } catch (t: Throwable) {
                            Log.e("CAS", "Catched SafeEvent", t)
                        }
                        node = nextNode
                    }
                    // The list is cleared only on success, so listeners that receive the
                    // no-connection result in action 20 stay registered and are called again when
                    // initialization completes.
                    initListeners.clear()
                }
                // Initialization failed without connection
                20 -> {
                    val agent = InitializationResult("No connection", this@AdManagerImpl)
                    var node = initListeners.head
                    while (node != null) {
                        val nextNode = node.next
                        try {
                            node.value.onCASInitialized(agent)
                        } catch (t: Throwable) {
                            Log.e("CAS", "Catched SafeEvent", t)
                        }
                        node = nextNode
                    }
                }
                // Reset interstitial
                2 -> {
                    val unit = interstitialUnit
                    // The unit's state is reset before a new request starts.
                    unit.resetState()
                    unit.startRequest()
                }
                // Reset rewarded
                3 -> {
                    val unit = rewardedUnit
                    unit.resetState()
                    unit.startRequest()
                }
                4 ->
                    interstitialUnit.show(arg1 as? Activity, arg2 as? AdCallback, true)
                5 ->
                    rewardedUnit.show(arg1 as? Activity, arg2 as? AdCallback, false)
                11 ->
                    loadBanner(arg1 as BannerContainer, arg2 as? BannerContent)
                // Banner size changed
                8 -> {
                    // arg1 is the old size used as the map key, and arg2 is the new size; an
                    // unknown key is ignored.
                    val container = banners[arg1 as AdRequestParams]
                    container?.onSizeChanged(arg2 as AdRequestParams)
                }
                // Placement enabled state changed
                7 -> {
                    val type = arg1 as AdType
                    val enabled = arg2 as Boolean
                    val mask = type.mask
                    if (enabled) {
                        // Enabling sets the bit, persists the mask when a context exists and
                        // retries the matching units.
                        enabledPlacements = enabledPlacements.or(mask)
                        AppLifecycle.getContextOrNull()?.also { context ->
                            PreferenceStore.saveEnabledPlacements(
                                PreferenceStore.preferences(
                                    context
                                ), context, enabledPlacements
                            )
                        }
                        // The mask is matched against each ad type's own mask, and any other mask
                        // triggers no retry.
                        when (mask) {
                            AdType.Interstitial.mask -> interstitialUnit.retry()
                            AdType.Rewarded.mask -> rewardedUnit.retry()
                            AdType.Banner.mask -> banners.forEach { it.value.retry() }
                        }
                    } else
                        enabledPlacements = enabledPlacements.and(mask.inv())
                }
                1 -> initialize(arg1 as InitBuilder)
                19 -> completeInitialization()
                // Actions 16 to 18 attach a callback for this manager, detach this manager, and
                // clear all callbacks in AdEventDispatcher.
                16 -> AdEventDispatcher.attachCallback(this@AdManagerImpl, arg1 as AdCallback)
                17 -> AdEventDispatcher.detach(this@AdManagerImpl)
                18 -> AdEventDispatcher.clear()
            }
        }
    }
}
