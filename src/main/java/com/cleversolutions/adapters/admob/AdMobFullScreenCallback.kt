/*
 * Forwards AdMob full-screen events to one mediation ad: clicks as clicks, impressions as
 * notifyShown, show failures with the error text, and dismissal as a scheduled dispose.
 */
package com.cleversolutions.adapters.admob

import com.cleversolutions.ads.mediation.MediationAd
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

internal class AdMobFullScreenCallback(private val agent: MediationAd): FullScreenContentCallback() {

    override fun onAdClicked() {
        agent.onAdClicked()
    }

    override fun onAdDismissedFullScreenContent() {
        agent.scheduleDispose()
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        agent.onShowFailed(error.toString())
    }

    override fun onAdImpression() {
        agent.notifyShown()
    }
}
