/*
 * Supplies a Context and an Activity to callers, with non-null accessors that throw
 * ActivityNotFoundException when the nullable lookups find nothing; getApplication returns the
 * context itself when it is an Application, otherwise the activity's application.
 */
package com.cleversolutions.ads.mediation

import android.app.Activity
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context

interface ContextService {

    val context: Context
        get() = getContextOrNull() ?: throw ActivityNotFoundException()

    val activity: Activity
        get() = getActivityOrNull() ?: throw ActivityNotFoundException()

    fun getContextOrNull(): Context?

    fun getActivityOrNull(): Activity?

    fun getApplication(): Application {
        val context = context
        return if (context is Application) {
            context
        } else {
            activity.application
        }
    }
}
