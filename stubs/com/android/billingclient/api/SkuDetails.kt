// Stand-in for Google Play Billing's SkuDetails: reads a product's details from its JSON as the real class does.
package com.android.billingclient.api

import org.json.JSONObject

class SkuDetails(originalJson: String) {
    private val json = JSONObject(originalJson)

    val sku: String get() = json.optString("productId")
    val price: String get() = json.optString("price")
    val priceAmountMicros: Long get() = json.optLong("price_amount_micros")
    val priceCurrencyCode: String get() = json.optString("price_currency_code")
    val freeTrialPeriod: String get() = json.optString("freeTrialPeriod")
}
