/*
 * All SDK preferences live in one private SharedPreferences file. PreferenceStore falls back to
 * the app context from AppLifecycle when no context is given, and it writes the banner size and
 * the enabled placement mask with asynchronous apply.
 */
package com.cleversolutions.internal

import android.content.Context
import android.content.SharedPreferences
import com.cleversolutions.ads.AdRequestParams

internal fun Context.preferences(): SharedPreferences =
    getSharedPreferences("com.cleversolutions.ads.file", Context.MODE_PRIVATE)

internal object PreferenceStore {

    fun preferences(context: Context?): SharedPreferences =
        (context ?: AppLifecycle.context).preferences()

    fun saveBannerSize(prefs: SharedPreferences, context: Context?, size: AdRequestParams) {
        prefs.edit().putString("banner_size", size.toString()).apply()
    }

    fun saveEnabledPlacements(prefs: SharedPreferences, context: Context?, placements: Int) {
        prefs.edit().putInt("enabled_placements", placements).apply()
    }
}
