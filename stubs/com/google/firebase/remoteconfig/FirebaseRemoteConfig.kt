// Stand-in for Firebase Remote Config (not served): answers the defaults set on it, else 0 (or "").
package com.google.firebase.remoteconfig

class FirebaseRemoteConfig private constructor() {

    private val values = HashMap<String, Any>()

    fun setDefaultsAsync(defaults: Map<String, Any>) {
        values.putAll(defaults)
    }

    fun getLong(key: String): Long = values[key]?.toString()?.toLongOrNull() ?: 0L

    fun getString(key: String): String = values[key]?.toString() ?: ""

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
