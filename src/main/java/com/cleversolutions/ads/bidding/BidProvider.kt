package com.cleversolutions.ads.bidding

import android.content.Context
import com.cleversolutions.ads.AdSettings
import org.json.JSONStringer

/**
 * Context of one bid request: each write* call adds its part of an OpenRTB request.
 */
interface BidProvider {
    val context: Context
    val adInstance: AdSettings
    /** The advertising id. */
    val networkName: String
    /** The floor of the request. */
    val bidPrice: Double
    /** True when the user's IP is known. */
    val isTestMode: Boolean
    /** The floor, formatted. */
    val placementId: String

    fun writeAppInfo(source: JSONStringer): JSONStringer
    fun writeAdUnitInfo(source: JSONStringer): JSONStringer
    fun writeDeviceInfo(source: JSONStringer): JSONStringer
    fun writeNetworkInfo(source: JSONStringer): JSONStringer
    fun writeBidRequest(source: JSONStringer): JSONStringer
    fun writeExtras(source: JSONStringer): JSONStringer
    fun writeConsentInfo(source: JSONStringer): JSONStringer
}
