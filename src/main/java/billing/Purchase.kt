package billing

/** A purchase made in a store: the products it holds and the token the back end verifies it by. */
class Purchase(private val products: List<String>, val purchaseToken: String) {
    fun productIds(): List<String> = products
}
