package com.cleversolutions.ads.mediation

fun interface MediationListener {
    /** The network finished its initialization, with success or not. */
    fun onResult(network: MediationNetwork)
}
