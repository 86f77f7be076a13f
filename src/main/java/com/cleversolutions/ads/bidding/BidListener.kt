package com.cleversolutions.ads.bidding

import org.json.JSONObject

/**
 * Result of a bid or notice request.
 */
interface BidListener {
    fun onSuccess(response: JSONObject)
    fun onFailure(error: BidError)
}
