/*
 * init reads the app name and version, operator name, screen type and first IPv4 address once,
 * into fields that the getters return. Until init succeeds, these hold empty strings and the phone
 * type 4. Other getters read live values on each call, such as connection type, secure flag and
 * country. parseBidResponse and fillAuctionMacros handle the bid response and the auction notice
 * urls.
 */
package com.cleversolutions.internal.bidding

import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.security.NetworkSecurityPolicy
import android.telephony.TelephonyManager
import com.cleversolutions.ads.bidding.Bid
import com.cleversolutions.internal.AdsInternalConfig
import com.cleversolutions.internal.InternalLogger
import com.cleversolutions.internal.mediation.MediationManager
import java.net.Inet4Address
import java.net.NetworkInterface
import org.json.JSONObject

/**
 * Device and app facts for OpenRTB bid requests, bid parsing, and the auction macros of notice
 * urls.
 */
internal object DeviceBidInfo {
    private var appName = ""
    private var appVersion = ""
    private var operatorName = ""
    private var screenType = 4
    private var userIP = ""

    /**
     * A failure stops the remaining reads. Fields set before it keep their new values, and later
     * ones keep their old values.
     */
    fun init(context: Context, config: AdsInternalConfig, managerId: String) {
        try {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            appVersion = info.versionName.orEmpty()
            appName = context.applicationInfo.loadLabel(context.packageManager).toString()
            val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            operatorName = telephony?.networkOperatorName.orEmpty()
            // OpenRTB device types: 5 tablet, 4 phone
            screenType = if (context.resources.configuration.smallestScreenWidthDp >= 600) 5 else 4
            // Takes the first IPv4 address of any interface that is up and not loopback. When
            // there is none, the IP stays empty.
            userIP = NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
                .filter { it.isUp && !it.isLoopback }
                .flatMap { it.inetAddresses.toList() }
                .firstOrNull { it is Inet4Address }?.hostAddress.orEmpty()
        } catch (e: Throwable) {
            InternalLogger.e(e, "Read device info failed")
        }
    }

    /** Fills the OpenRTB ${AUCTION_*} macros of a notice url. */
    fun fillAuctionMacros(url: String, price: Double, reason: Int, bid: Bid): String = url
        .replace("\${AUCTION_PRICE}", price.toString())
        .replace("\${AUCTION_LOSS}", reason.toString())
        .replace("\${AUCTION_ID}", bid.bidId)
        .replace("\${AUCTION_BID_ID}", bid.id.orEmpty())
        .replace("\${AUCTION_SEAT_ID}", bid.seatId)
        .replace("\${AUCTION_CURRENCY}", bid.currency)

    /** The bid for the imp, or the first bid, of an OpenRTB bid response. */
    fun parseBidResponse(response: JSONObject, impId: String): Bid? {
        val seats = response.optJSONArray("seatbid") ?: return null
        var first: Bid? = null
        for (i in 0 until seats.length()) {
            val seat = seats.optJSONObject(i) ?: continue
            val bids = seat.optJSONArray("bid") ?: continue
            for (j in 0 until bids.length()) {
                val obj = bids.optJSONObject(j) ?: continue
                // Each bid takes its seat name from its seatbid entry, and the response id and
                // currency from the top level, with USD when cur is absent.
                val bid = Bid(obj, seat.optString("seat"), response.optString("id"), response.optString("cur", "USD"))
                // An exact impid match is returned at once. Otherwise the first bid met is the
                // fallback, and null means the response had no seatbid or no bid objects.
                if (obj.optString("impid") == impId) return bid
                if (first == null) first = bid
            }
        }
        return first
    }

    /** The configured eCPM of the network for the format index (0 banner, 1 interstitial, 2 rewarded). */
    fun getECPM(net: String, formatIndex: Int): Double =
        MediationManager.getNetwork(net)?.adTypeECPM?.getOrNull(formatIndex)?.toDouble() ?: 0.0

    /** No advertising id service is part of this app. */
    fun getAdvertisingId() = ""

    /**
     * With the empty advertising id returned above, this is true.
     */
    fun isLimitAdTracking() = getAdvertisingId().isEmpty()

    fun getUserIP() = userIP

    /** The OpenRTB secure flag: 1 when the app may not use cleartext traffic. */
    fun getSecureFlag() =
        if (NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted) 0 else 1

    /**
     * isO3Country gives a three-letter code and is empty for a locale without a country. A code
     * with no three-letter form throws, which also yields an empty string.
     */
    fun getUserCountry(): String = try {
        java.util.Locale.getDefault().isO3Country
    } catch (e: Throwable) {
        ""
    }

    fun getUserAgent(): String = System.getProperty("http.agent").orEmpty()

    fun getScreenType() = screenType

    fun getOperatorName() = operatorName

    /** OpenRTB connection types: 2 wifi, 3 cellular, 1 ethernet, 0 unknown. */
    fun getConnectionType(context: Context): Int {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // No connectivity service, no active network or no capabilities gives 0.
        val caps = manager?.getNetworkCapabilities(manager.activeNetwork) ?: return 0
        // Transports are checked in order, so a network that reports both wifi and cellular counts
        // as 2.
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 2
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 3
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> 1
            else -> 0
        }
    }

    fun getAppName() = appName

    fun getAppVersion() = appVersion
}
