/*
 * Keeps one network's identity in a replaceable MediationInfoProvider and derives the AdAgent
 * values from it, from price and from the inherited RetryPolicy state. placement and networkName
 * are read from networkInfo on each access, so assigning a new provider changes them at once.
 */
package com.cleversolutions.ads.mediation

import com.cleversolutions.ads.AdAgent
import com.cleversolutions.internal.mediation.MediationManager
import com.cleversolutions.internal.mediation.NetworkInfo
import com.cleversolutions.internal.mediation.RetryPolicy

abstract class NetworkAdapter(
    var networkInfo: MediationInfoProvider
) : RetryPolicy(), AdAgent {

    constructor(net: String) : this(NetworkInfo(net))

    override val placement: String
        get() = networkInfo.placement

    override val networkName: String
        get() = networkInfo.networkName

    override fun getNetworkVersion(): String {
        // Any exception during the lookup gives an empty string, as does a network the manager
        // returns null for.
        return try {
            MediationManager.getNetwork(networkName)?.versionAndVerify ?: ""
        } catch (ex: Throwable) {
            ""
        }
    }

    final override val impressionDepth: Int
        get() = MediationManager.impressionDepth

    /**
     * Revenue of one impression: the price is per thousand, so 2.0 gives 0.002.
     */
    final override val revenue: Double
        get() = price / 1000.0

    final override var priority: Int = 0

    var errorMessage: String = ""

    /**
     * State 0, and any code outside 1 to 8, gives an empty string.
     */
    final override val status: String
        get() = when (state) {
            1 -> "Pending"
            2 -> "Loading"
            3 -> "Error"
            4 -> "Timeout"
            5 -> "Init failed"
            6 -> "Not supported"
            7 -> "Ignored"
            8 -> "Skipped"
            else -> ""
        }
}
