package products

/**
 * Store ids of the app's products: the premium subscription with a 7-day and with a 3-day trial,
 * and the one-time ad removal.
 */
object ProductSkus {
    const val SUBSCRIPTION_TRIAL_7 = "premium_month_trial_7"
    const val SUBSCRIPTION_TRIAL_3 = "premium_month_trial_3"
    const val REMOVE_ADS = "remove_ads"

    val subscriptions = setOf(SUBSCRIPTION_TRIAL_7, SUBSCRIPTION_TRIAL_3)

    fun getSkus(): Iterable<String> = subscriptions + REMOVE_ADS
}
