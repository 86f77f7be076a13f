package app.autofill.hints

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.renrario.pro.R

/**
 * The premium gate. A user is premium only while a purchase is stored under [PURCHASE]
 * (FeatureGate.storePurchase writes it); a new install has none and is free.
 */
object LicenseChecker {

    const val PURCHASE = "purchase"

    fun isPremium(context: Context): Boolean {
        AppConfig.appContext = context.applicationContext
        return !PrefsUtils.getString(context, PURCHASE, null).isNullOrEmpty()
    }

    fun isPremiumUser(context: Context): Boolean = isPremium(context)

    /** Autofill offers an address only to a premium user who has not turned the autofill setting off. */
    fun isAutofillEnabled(context: Context): Boolean = isPremiumUser(context) && AppConfig.isAutofillEnabled(context)

    /** How many mailboxes the periodic check keeps for this plan. */
    fun getMailboxLimit(context: Context): Int = if (isPremium(context)) 3 else 1

    @JvmStatic
    fun isLicensed(context: Context): Boolean = isPremium(context)

    /** The points a watched mediation rewarded ad grants, from Remote Config. */
    fun getRewardAmount(context: Context): Int =
        FirebaseRemoteConfig.getInstance().getLong(context.getString(R.string.remote_config_reward_amount)).toInt()
}
