package app.autofill.hints

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ironsource.mediationsdk.IronSource
import com.renrario.pro.R

object AdNetworkChecker {

    private const val AD_REMOVED = "ad_removed"

    /** No ads once they were removed by a purchase, nor for a premium user. */
    fun isAdsEnabled(context: Context): Boolean = !isAdRemoved(context) && !LicenseChecker.isPremium(context)

    fun isAdRemoved(context: Context): Boolean = PrefsUtils.getBoolean(context, AD_REMOVED, false)

    fun setAdRemoved(context: Context, removed: Boolean) = PrefsUtils.putBoolean(context, AD_REMOVED, removed)

    fun isTablet(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600

    /** The ad network named by Remote Config: "ironsource", "cas", else AdMob. */
    private fun network(context: Context): String =
        FirebaseRemoteConfig.getInstance().getString(context.getString(R.string.remote_config_ad_network))

    fun isIronSource(context: Context): Boolean = network(context) == "ironsource"

    fun isCasEnabled(context: Context): Boolean = network(context) == "cas"

    fun isAdmobEnabled(context: Context): Boolean = !isIronSource(context) && !isCasEnabled(context)

    /** Actions cost reward points only where ads can earn them and Remote Config switches points on. */
    fun isPointsEnabled(context: Context): Boolean = isAdsEnabled(context) &&
        FirebaseRemoteConfig.getInstance().getLong(context.getString(R.string.remote_config_points_enabled)) != 0L

    fun showIronSourceInterstitial() = IronSource.showInterstitial()
}
