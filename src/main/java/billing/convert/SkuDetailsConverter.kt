/*
 * Converts an IAP Product into a billing SkuDetails by writing its fields into a JSON object,
 * always typed as subs, and constructing SkuDetails from that object's string. Price micros and
 * currency code are added only when a price is present.
 */
package billing.convert

import com.amazon.device.iap.model.Product
import com.android.billingclient.api.SkuDetails
import org.json.JSONException
import org.json.JSONObject

object SkuDetailsConverter {

    private val TAG = SkuDetailsConverter::class
        .java
        .simpleName

    @JvmStatic
    fun toSkuDetails(product: Product): SkuDetails? {
        val json = JSONObject()
        var details: SkuDetails? = null

        try {
            json.put("productId", product.sku)
            json.put("price", product.price)
            json.put("freeTrialPeriod", product.freeTrialPeriod)
            json.put("type", "subs")
            if (product.price != null) {
                val localPrice = LocalizedPrice.parse(product.price)
                // Micros are the amount times one million, rounded; 2.5 becomes 2500000.
                json.put("price_amount_micros", Math.round(localPrice.amount * 1000000))
                json.put("price_currency_code", localPrice.currencyCode)
            }
            details = SkuDetails(json.toString())
        } catch (e: JSONException) {
            // On a JSONException the stack trace is printed and null is returned.
            e.printStackTrace()
        }

        return details
    }
}
