package com.cleversolutions.ads

import android.app.Activity
import com.cleversolutions.basement.NodeList

/**
 * One mediation manager. Each load call drops the loaded state and loads again; the show calls
 * show the loaded ad.
 */
interface AdManager {
    val loadListeners: NodeList<AdLoadCallback>
    val statusListeners: NodeList<AdStatusListener>
    val managerId: String
    val isTestMode: Boolean
    val defaultAdSize: AdRequestParams
    var lastPageAd: LastPageAdContent?

    fun isReady(type: AdType): Boolean
    fun loadInterstitialAd()
    fun loadRewardedAd()
    fun showInterstitialAd(activity: Activity, callback: AdCallback?)
    fun showRewardedAd(activity: Activity, callback: AdCallback?)
    fun isPlacementEnabled(type: AdType): Boolean
}
