/*
 * Maps an AdMob load error code to a mediation failure. Network errors report code 2 and no-fill
 * codes report 3. Invalid request and configuration errors report 6 with an extra argument of 360.
 * Any other code reports 0 with AdMob's message.
 */
package com.cleversolutions.adapters.admob

import com.cleversolutions.ads.mediation.MediationAd
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError

internal fun handleLoadError(agent: MediationAd, error: LoadAdError) {
    when(error.code) {
        AdRequest.ERROR_CODE_NETWORK_ERROR -> {
            agent.onAdFailedToLoad("No connection", 2)
        }
        AdRequest.ERROR_CODE_NO_FILL,
        AdRequest.ERROR_CODE_MEDIATION_NO_FILL -> {
            agent.onAdFailedToLoad("No Fill", 3)
        }
        AdRequest.ERROR_CODE_INVALID_REQUEST,
        AdRequest.ERROR_CODE_APP_ID_MISSING,
        AdRequest.ERROR_CODE_REQUEST_ID_MISMATCH,
        AdRequest.ERROR_CODE_INVALID_AD_STRING -> {
            agent.onAdFailedToLoad(error.message, 6, 6 * 60f)
        }
        else -> {
            agent.onAdFailedToLoad(error.message, 0)
        }
    }
}
