/*
 * Holds a bid failure's code, message and optional JSON response; the shorter constructors default
 * the response to null and the code to 0.
 */
package com.cleversolutions.ads.bidding

import org.json.JSONObject

class BidError(
    /**
     * Error code.
     */
    val code: Int,
    /**
     * Description of the error.
     */
    val message: String,
    val response: JSONObject?
) {
    constructor(code: Int, message: String) : this(code, message, null)

    constructor(message: String) : this(0, message, null)
}
