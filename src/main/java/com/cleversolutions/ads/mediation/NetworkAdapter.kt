package com.cleversolutions.ads.mediation

import com.cleversolutions.ads.AdAgent
import com.cleversolutions.internal.mediation.MediationManager
import com.cleversolutions.internal.mediation.NetworkInfo2
import com.cleversolutions.internal.mediation.RetryPolicy

abstract class NetworkAdapter(
    var networkInfo: MediationInfoProvider
) : RetryPolicy(), AdAgent {

    constructor(net: String) : this(NetworkInfo2(net))

    override val placement: String
        get() = networkInfo.placement

    override val networkName: String
        get() = networkInfo.networkName

    override fun getNetworkVersion(): String {
        return try {
            // An unknown network or any error during the version check yields "".
            MediationManager.getNetwork(networkName)?.getVersionAndVerify() ?: ""
        } catch (ex: Throwable) {
            ""
        }
    }

    final override val impressionDepth: Int
        get() = MediationManager.impressionDepth

    /**
     * Scaled down by a million; for example, 2,500,000 gives 2.5.
     */
    final override val revenue: Double
        get() = MediationManager.impressionRevenue / 1000000.0

    final override var priority: Int = 0

    var errorMessage: String = ""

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
