/*
 * Gets the ad whose status changed; one method, so a lambda fits.
 */
package com.cleversolutions.ads

fun interface AdStatusListener {
    fun onStatusChanged(ad: AdAgent)
}
