/*
 * Parses a network's JSON settings and overrides the typed getters so that a missing key, a 0
 * number or an empty string each throw NotFoundIDException, rather than returning a default or
 * throwing JSONException. The banner, interstitial and reward getters add a key prefix before that
 * check.
 */
package com.cleversolutions.ads.mediation

import com.cleversolutions.ads.bidding.BidAd
import com.cleversolutions.internal.bidding.CrossMediationBidUnit
import org.json.JSONObject

class NetworkConfig(json: String) : JSONObject(json) {

    override fun getInt(name: String): Int {
        val value = optInt(name, 0)
        if (value != 0) return value
        throw NotFoundIDException(name)
    }

    override fun getLong(name: String): Long {
        val value = optLong(name, 0)
        if (value != 0L) return value
        throw NotFoundIDException(name)
    }

    override fun getString(name: String): String {
        var value = optString(name, "")
        if (value.isEmpty()) {
            throw NotFoundIDException(name)
        }
        return value
    }

    fun getBannerValue(field: String): String {
        // For example, the field id reads the key banner_id.
        return getString("banner_" + field)
    }

    fun getInterstitialValue(field: String): String {
        return getString("inter_" + field)
    }

    fun getRewardValue(field: String): String {
        return getString("reward_" + field)
    }

    fun createBidder(data: MediationInfoProvider): BidAd? {
        val mediation = optString("mediation")
        // There is no bidder when the mediation key is absent, empty or cas; any other value
        // builds a CrossMediationBidUnit with that name.
        return if (mediation.isEmpty() || mediation == "cas") null
        else CrossMediationBidUnit(0, data, mediation)
    }

}
