package com.cleversolutions.ads

/**
 * Events of one shown ad, called on the main thread.
 */
interface AdCallback {
    fun onShown(ad: AdAgent)
    fun onShowFailed(message: String)
    fun onClicked()
    fun onComplete()
    fun onClosed()
}
