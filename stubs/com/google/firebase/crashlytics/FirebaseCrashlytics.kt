// Stand-in for Firebase Crashlytics (not served): keeps the log lines the app writes.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {
    val logs = ArrayList<String>()

    fun log(message: String) {
        logs.add(message)
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance() = instance
    }
}
