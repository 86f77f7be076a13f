package com.cleversolutions.ads.bidding

import com.cleversolutions.internal.bidding.DeviceBidInfo
import org.json.JSONObject

/**
 * A single bid from a bid response. Win and loss notices share one flag, so only the first of them
 * is ever built.
 */
class Bid(
    /**
     * Original json object of the bid.
     * @return null if bid is created from [Double]
     */
    val json: JSONObject?,
    /**
     * Ad network ID.
     */
    val seatId: String,
    /**
     * A Bid request level ID.
     */
    val bidId: String,
    /**
     * The currency for this bid and other financial valued macros.
     */
    val currency: String,
    /**
     * Bid price.
     */
    val price: Double,
    val adm: String
) {
    private var notifiable = true

    /**
     * Price-only bid with no json: the id and every notice url are null, and the currency is USD.
     */
    internal constructor(bid: Double) : this(null, "", "", "USD", bid, "")

    /**
     * A missing price reads as 0.0 and a missing adm as an empty string.
     */
    internal constructor(
        obj: JSONObject,
        seatId: String,
        bidId: String,
        currency: String
    ) : this(
        obj,
        seatId,
        bidId,
        currency,
        obj.optDouble("price", 0.0),
        obj.optString("adm")
    )

    /**
     * Id of bid response.
     * @return Original id or null if bid is {@link Double}
     */
    val id: String?
        get() = json?.optString("id")

    /**
     * Builds the billing url with the win price.
     * @return Returns url or null if url is empty
     */
    fun buildBillingUrl(winPrice: Double): String? {
        val burl = json?.optString("burl")
        // The billing url does not check the notice flag, so it can be built any number of times.
        return if (burl.isNullOrEmpty()) null else DeviceBidInfo.fillAuctionMacros(
            burl,
            winPrice,
            0,
            this
        )
    }

    /**
     * Builds the loss notice url.
     * @return Returns url or null if url is empty or was notified
     * @param reason Reason code for the loss notice
     */
    fun buildLossUrl(reason: Int, winPrice: Double): String? {
        // The flag is spent even when there is no lurl, so a later buildWinUrl also returns null.
        if (!notifiable) return null
        notifiable = false
        val lurl = json?.optString("lurl")
        return if (lurl.isNullOrEmpty()) null else DeviceBidInfo.fillAuctionMacros(
            lurl,
            winPrice,
            reason,
            this
        )
    }

    /**
     * Builds the win notice url.
     * @return Returns url or null if url is empty or was notified
     * @param winPrice The winning bid's price value as passed in the win notice, if any.
     */
    fun buildWinUrl(winPrice: Double): String? {
        // Calling this after a loss notice returns null, and so does any call after the first.
        if (!notifiable) return null
        notifiable = false
        val nurl = json?.optString("nurl")
        return if (nurl.isNullOrEmpty()) null else DeviceBidInfo.fillAuctionMacros(
            nurl,
            winPrice,
            0,
            this
        )
    }
}
