package com.cleversolutions.internal

import com.cleversolutions.internal.mediation.NetworkInfo

/**
 * Mediation settings of a manager, as the settings server sends them (read with Gson). Banner,
 * Interstitial and Rewarded list the indexes of providers used for each format; the eCPM arrays
 * are indexed like providers.
 */
class AdsInternalConfig {
    var providers: Array<NetworkInfo?> = emptyArray()
    var actual = false
    var bEcpm = FloatArray(0)
    var iEcpm = FloatArray(0)
    var rEcpm = FloatArray(0)
    var applovin_app_id: String? = null
    var admob_app_id: String? = null
    var ironsource_app_id: String? = null
    var cancelNetLvl = 0
    var revenueCommission = 10
    var Banner = IntArray(0)
    var Interstitial = IntArray(0)
    var Rewarded = IntArray(0)
    var waterfallName = ""
}
