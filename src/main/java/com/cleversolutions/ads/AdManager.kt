package com.cleversolutions.ads

import android.app.Activity
import com.cleversolutions.basement.NodeList

/**
 * One mediation manager. The load calls are named clear*: each drops the loaded state and loads
 * again; the load*Ad calls show the ad.
 */
interface AdManager {
    val loadListeners: NodeList<AdLoadCallback>
    val statusListeners: NodeList<AdStatusListener>
    val managerId: String
    val isTestMode: Boolean
    val defaultAdSize: AdRequestParams
    var lastPageAd: LastPageAdContent?

    fun isReady(type: AdType): Boolean
    fun clearInterstitialAd()
    fun clearRewardedAd()
    fun loadInterstitialAd(activity: Activity, callback: AdCallback?)
    fun loadRewardedAd(activity: Activity, callback: AdCallback?)
    fun isPlacementEnabled(type: AdType): Boolean
}
