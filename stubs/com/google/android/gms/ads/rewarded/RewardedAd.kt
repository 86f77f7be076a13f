// Stand-in for Google Mobile Ads rewarded ads: a load answers loaded (offline: a network error), a show is shown, rewarded and dismissed.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.mainHandler
import com.google.android.gms.ads.offlineError

class RewardItem(val amount: Int, val type: String)

class RewardedAd private constructor(adUnitId: String) {
    var fullScreenContentCallback: FullScreenContentCallback? = null
    val responseInfo = ResponseInfo("$adUnitId-${System.nanoTime()}")

    /**
     * Every show here rewards and can repeat on the same ad; Google Mobile Ads fails a second show
     * through onAdFailedToShowFullScreenContent.
     */
    fun show(activity: Activity, listener: OnUserEarnedRewardListener) {
        mainHandler.post {
            fullScreenContentCallback?.onAdShowedFullScreenContent()
            fullScreenContentCallback?.onAdImpression()
            listener.onUserEarnedReward(RewardItem(1, "reward"))
            fullScreenContentCallback?.onAdDismissedFullScreenContent()
        }
    }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: RewardedAdLoadCallback) {
            val error = offlineError(context)
            mainHandler.post { if (error != null) callback.onAdFailedToLoad(error) else callback.onAdLoaded(RewardedAd(adUnitId)) }
        }
    }
}

abstract class RewardedAdLoadCallback {
    open fun onAdLoaded(ad: RewardedAd) {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}
