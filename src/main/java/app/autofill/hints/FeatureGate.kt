package app.autofill.hints

import android.content.Context
import billing.Purchase
import com.android.billingclient.api.SkuDetails
import com.renrario.pro.ApplicationClass
import products.ProductSkus

/** Notification switches, on unless the user turned them off; the subscriptions the offer sells. */
object FeatureGate {

    private const val NEW_MAIL_NOTIFICATION = "new_mail_notification"
    private const val EXPIRE_NOTIFICATION = "expire_notification"

    fun isEnabled(context: Context): Boolean = PrefsUtils.getBoolean(context, NEW_MAIL_NOTIFICATION, true)

    fun isExpireNotificationEnabled(context: Context): Boolean =
        PrefsUtils.getBoolean(context, EXPIRE_NOTIFICATION, true)

    /** Keeps a subscription purchase: the premium gate (LicenseChecker) opens on it. */
    fun storePurchase(context: Context, purchase: Purchase) =
        PrefsUtils.putString(context, LicenseChecker.PURCHASE, purchase.purchaseToken)

    /** The subscription with the 7-day trial, once the store has given its details. */
    fun getTrialSku(context: Context): SkuDetails? = skuDetails(context, ProductSkus.SUBSCRIPTION_TRIAL_7)

    /** The subscription offered when the trial one is not: the one with the 3-day trial. */
    fun getFallbackSku(context: Context): SkuDetails? = skuDetails(context, ProductSkus.SUBSCRIPTION_TRIAL_3)

    private fun skuDetails(context: Context, sku: String): SkuDetails? =
        (context.applicationContext as ApplicationClass).billing().skuDetailsLiveData.value?.get(sku)
}
