/*
 * Notified when an ad removal request fails or when a purchase, possibly null, arrives.
 */
package mail

import billing.Purchase

interface RemoveAdListener {
    fun onRemoveAdRequestFailed()

    fun onAdPurchase(purchase: Purchase?)
}
