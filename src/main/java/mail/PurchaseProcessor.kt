/*
 * Receives finished purchases, with one-time in-app purchases kept apart from subscriptions.
 */
package mail

import billing.Purchase

interface PurchaseProcessor {
    fun processInAppPurchase(purchase: Purchase, developerPayload: String?)

    fun processSubscriptionPurchase(purchase: Purchase)
}
