package com.cleversolutions.ads

/**
 * Read-only information about one ad, as AdCallback.onShown receives it.
 */
interface AdAgent {
    val adType: AdType
    val networkName: String
    val placement: String get() = networkName
    /** Id of the ad unit at the network. */
    val unitId: String get() = ""
    val sourceLabel: String get() = ""
    /** 2 means the revenue of the impression is not disclosed. */
    val format: Int get() = 0
    val priority: Int
    val price: Double
    val revenue: Double
    val impressionDepth: Int get() = 0
    val creativeId: String? get() = null
    val status: String get() = ""

    fun getNetworkVersion(): String = ""

    fun version(): String? = null
}
