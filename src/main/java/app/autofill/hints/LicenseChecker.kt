package app.autofill.hints

import android.content.Context

/**
 * The premium gate. A user is premium only while a purchase is stored under [PURCHASE]
 * (FeatureGate.storePurchase writes it); a new install has none and is free.
 */
object LicenseChecker {

    const val PURCHASE = "purchase"

    fun isPremium(context: Context): Boolean {
        AppConfig.appContext = context.applicationContext
        return !PrefsUtils.getString2(context, PURCHASE, null).isNullOrEmpty()
    }

    fun isPremiumUser(context: Context): Boolean = isPremium(context)

    @JvmStatic
    fun isLicensed(context: Context): Boolean = isPremium(context)
}
