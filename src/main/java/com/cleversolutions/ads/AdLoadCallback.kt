/*
 * Reports each load result per ad type; failures carry a message.
 */
package com.cleversolutions.ads

interface AdLoadCallback {
    fun onAdLoaded(type: AdType)
    fun onAdFailedToLoad(type: AdType, error: String)
}
