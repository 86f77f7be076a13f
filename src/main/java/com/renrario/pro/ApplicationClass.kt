package com.renrario.pro

import android.app.Application
import com.renrario.pro.billing.amazon.AmazonBillingLifecycle

/**
 * The application. The ad manager and the store's SKU details that screens read from it come with
 * the mediation and billing parts.
 */
open class ApplicationClass : Application() {

    /** The app's shared store: its products, as SKU details, and its purchases. */
    fun appComponent(): AmazonBillingLifecycle = AmazonBillingLifecycle.getInstance(this)
}
