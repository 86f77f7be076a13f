package com.cleversolutions.ads.bidding

/**
 * Loss details passed to a bid; the price is sent on as the win price.
 */
class BidNotice(
    /**
     * Reason code for the loss.
     */
    val reason: Int,
    /**
     * Bid price.
     */
    val price: Double,
    /**
     * Ad Network ID.
     */
    val network: String
)
