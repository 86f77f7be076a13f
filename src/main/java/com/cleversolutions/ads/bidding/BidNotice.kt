package com.cleversolutions.ads.bidding

/**
 * Loss details passed to a bid; the price is sent on as the win price.
 */
class BidNotice(
    private val reason: Int,
    val price: Double,
    private val network: String
) {

    /**
     * Ad Network ID.
     */
    val getNetwork: String
        get() = network

    /**
     * Bid price.
     */
    val getPrice: Double
        get() = price

    /**
     * Reason code for the loss.
     */
    val getReason: Int
        get() = reason
}
