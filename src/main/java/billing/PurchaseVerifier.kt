package billing

import products.ProductSkus

/** Tells subscription purchases from one-time ones by their store ids. */
object PurchaseVerifier {
    fun isSubscriptionProduct(productId: String): Boolean = productId in ProductSkus.subscriptions

    fun containsSubscriptionProduct(productIds: List<String>): Boolean = productIds.any { isSubscriptionProduct(it) }
}
