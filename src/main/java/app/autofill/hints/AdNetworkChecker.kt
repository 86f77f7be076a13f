package app.autofill.hints

import android.content.Context

object AdNetworkChecker {

    private const val AD_REMOVED = "ad_removed"

    /** No ads once they were removed by a purchase, nor for a premium user. */
    fun isAdsEnabled(context: Context): Boolean = !isAdRemoved(context) && !LicenseChecker.isPremium(context)

    fun isAdRemoved(context: Context): Boolean = PrefsUtils.getBoolean2(context, AD_REMOVED, false)

    fun setAdRemoved(context: Context, removed: Boolean) = PrefsUtils.putBoolean(context, AD_REMOVED, removed)

    fun isTablet(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600
}
