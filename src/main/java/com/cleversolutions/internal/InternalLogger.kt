/*
 * Thin wrappers over android.util.Log under the CAS tag. Only debug lines depend on
 * MediationManager.debugMode, while warnings and errors are always written.
 */
package com.cleversolutions.internal

import android.util.Log
import com.cleversolutions.internal.mediation.MediationManager

internal object InternalLogger {

    /** Debug lines are written only in debug mode. */
    fun d(message: String) {
        if (MediationManager.debugMode) Log.d("CAS", message)
    }

    fun w(message: String) {
        Log.w("CAS", message)
    }

    fun e(message: String) {
        Log.e("CAS", message)
    }

    fun e(error: Throwable, message: String) {
        Log.e("CAS", message, error)
    }
}
