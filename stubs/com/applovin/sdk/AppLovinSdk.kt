// Stand-in for the AppLovin SDK instance that MAX ads are loaded through.
package com.applovin.sdk

import android.content.Context

class AppLovinSdk private constructor(val context: Context) {
    companion object {
        const val VERSION = "11.0.0"
        private var instance: AppLovinSdk? = null

        @JvmStatic
        fun getInstance(context: Context): AppLovinSdk =
            instance?.takeIf { it.context === context.applicationContext }
                ?: AppLovinSdk(context.applicationContext).also { instance = it }
    }
}
