package com.cleversolutions.internal

import android.content.Context
import com.cleversolutions.ads.mediation.ConsentChecker

/**
 * The privacy choices given to adapters; they are read from CAS.settings, so nothing is kept here.
 */
internal object PrivacyHolder : ConsentChecker {
    fun load(context: Context) {}

    fun update(context: Context, config: AdsInternalConfig) {}
}
