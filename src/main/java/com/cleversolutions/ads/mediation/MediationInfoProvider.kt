package com.cleversolutions.ads.mediation

/**
 * One network entry of the mediation settings.
 */
interface MediationInfoProvider {
    val networkName: String
    val placement: String
    val config: NetworkConfig
}
