package com.renrario.pro

import android.app.Application
import com.renrario.pro.billing.amazon.AmazonBillingLifecycle
import com.cleversolutions.ads.AdManager
import com.cleversolutions.ads.android.CAS

/**
 * The application. The ad manager and the store's SKU details that screens read from it come with
 * the mediation and billing parts.
 */
open class ApplicationClass : Application() {

    /** The app's shared store: its products, as SKU details, and its purchases. */
    fun billing(): AmazonBillingLifecycle = AmazonBillingLifecycle.getInstance(this)

    /** The mediation manager, built at start in test mode: it reaches no ad server. */
    lateinit var adManager: AdManager
        private set

    override fun onCreate() {
        super.onCreate()
        adManager = CAS.buildManager(this).apply { testMode = true }.initialize()
    }
}
