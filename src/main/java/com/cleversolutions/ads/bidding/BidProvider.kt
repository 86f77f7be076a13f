package com.cleversolutions.ads.bidding

import android.content.Context
import com.cleversolutions.ads.AdSettings
import org.json.JSONStringer

/**
 * Context of one bid request: each write* call adds its part of an OpenRTB request.
 */
interface BidProvider {
    val context: Context
    val settings: AdSettings
    val advertisingId: String
    /** The floor of the request. */
    val floor: Double
    val hasUserIp: Boolean
    /** The floor, formatted. */
    val floorText: String

    fun writeRequestFields(source: JSONStringer): JSONStringer
    fun writeRegs(source: JSONStringer): JSONStringer
    fun writeUser(source: JSONStringer): JSONStringer
    fun writeImpFields(source: JSONStringer): JSONStringer
    fun writeScreenSize(source: JSONStringer): JSONStringer
    fun writeDevice(source: JSONStringer): JSONStringer
    fun writeApp(source: JSONStringer): JSONStringer
}
