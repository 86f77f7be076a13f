package app.autofill.hints

import android.content.Context
import billing.Purchase

/** Notification switches, on unless the user turned them off. */
object FeatureGate {

    private const val NEW_MAIL_NOTIFICATION = "new_mail_notification"
    private const val EXPIRE_NOTIFICATION = "expire_notification"

    fun isEnabled(context: Context): Boolean = PrefsUtils.getBoolean2(context, NEW_MAIL_NOTIFICATION, true)

    fun isExpireNotificationEnabled(context: Context): Boolean =
        PrefsUtils.getBoolean2(context, EXPIRE_NOTIFICATION, true)

    /** Keeps a subscription purchase: the premium gate (LicenseChecker) opens on it. */
    fun storePurchase(context: Context, purchase: Purchase) =
        PrefsUtils.putString(context, LicenseChecker.PURCHASE, purchase.purchaseToken)
}
