package com.cleversolutions.internal

import android.content.Context
import com.cleversolutions.ads.LastPageAdContent
import com.cleversolutions.ads.NetworkRegistry
import com.cleversolutions.internal.mediation.NetworkInfo
import com.google.gson.Gson
import java.util.Locale

/**
 * Delays, error texts, the demo settings of test mode and the settings cache.
 */
internal object BackoffConfig {

    /** Ad unit ids (and bidding ids) of every format in test mode. */
    private const val DEMO_SETTINGS = "{\"banner_id\":\"101\",\"inter_id\":\"102\",\"reward_id\":\"103\"," +
        "\"banner_rtb\":\"201\",\"inter_rtb\":\"202\",\"reward_rtb\":\"203\",\"appId\":\"demo\"}"

    object Defaults {
        fun baseDelay(): Long = 10_000L
    }

    fun getRetryDelay(): Long = Defaults.baseDelay()

    fun formatPrice(price: Double): String = String.format(Locale.US, "%.4f", price)

    fun errorMessage(code: Int): String = when (code) {
        2 -> "No internet connection"
        3 -> "No Fill"
        6 -> "Invalid configuration"
        1001 -> "Ad are not ready"
        1002 -> "Manager is disabled"
        2001 -> "Interval between impressions has not yet passed"
        2002 -> "Another fullscreen ad is already showing"
        2003 -> "Application is paused"
        else -> "Internal error"
    }

    /**
     * Every known network with demo ids, in registry order; the first network has the highest
     * eCPM.
     */
    fun demoConfig(): AdsInternalConfig {
        val names = NetworkRegistry.getNames()
        val all = IntArray(names.size) { it }
        val ecpm = FloatArray(names.size) { (names.size - it) / 10f }
        return AdsInternalConfig().apply {
            providers = Array(names.size) { NetworkInfo(names[it], settings = DEMO_SETTINGS) }
            bEcpm = ecpm
            iEcpm = ecpm
            rEcpm = ecpm
            Banner = all
            Interstitial = all
            Rewarded = all
            waterfallName = "Demo"
        }
    }

    fun demoLastPageAd() = LastPageAdContent("Test ad", "https://example.com")

    fun saveCache(context: Context, managerId: String, json: String) {
        context.preferences().edit().putString("settings_$managerId", json).apply()
    }

    /**
     * The cached settings; they are used without asking the server again when they say they are
     * actual. Empty settings when nothing is cached.
     */
    fun loadCached(context: Context, managerId: String): AdsInternalConfig {
        val json = context.preferences().getString("settings_$managerId", null)
            ?: return AdsInternalConfig()
        return try {
            Gson().fromJson(json, AdsInternalConfig::class.java)
        } catch (e: Throwable) {
            InternalLogger.e(e, "Read cached settings failed")
            AdsInternalConfig()
        }
    }
}
