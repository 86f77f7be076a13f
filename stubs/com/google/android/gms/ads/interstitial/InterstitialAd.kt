// Stand-in for Google Mobile Ads interstitials: a load answers loaded (offline: a network error), a show is shown and dismissed.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.mainHandler
import com.google.android.gms.ads.offlineError

class InterstitialAd private constructor(adUnitId: String) {
    var fullScreenContentCallback: FullScreenContentCallback? = null
    val responseInfo = ResponseInfo("$adUnitId-${System.nanoTime()}")

    /**
     * The same ad can be shown again here; Google Mobile Ads fails a second show through
     * onAdFailedToShowFullScreenContent.
     */
    fun show(activity: Activity) {
        mainHandler.post {
            fullScreenContentCallback?.onAdShowedFullScreenContent()
            fullScreenContentCallback?.onAdImpression()
            fullScreenContentCallback?.onAdDismissedFullScreenContent()
        }
    }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) {
            val error = offlineError(context)
            mainHandler.post { if (error != null) callback.onAdFailedToLoad(error) else callback.onAdLoaded(InterstitialAd(adUnitId)) }
        }
    }
}

abstract class InterstitialAdLoadCallback {
    open fun onAdLoaded(ad: InterstitialAd) {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}
