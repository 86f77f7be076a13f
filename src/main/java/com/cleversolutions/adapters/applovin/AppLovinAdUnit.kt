package com.cleversolutions.adapters.applovin

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.sdk.AppLovinSdk
import com.cleversolutions.ads.mediation.MediationAd
import com.cleversolutions.ads.mediation.MediationInfoProvider

/**
 * One MAX ad unit, shared by the agent that loads it.
 */
internal class AppLovinAdUnit(val adUnitId: String, val sdk: AppLovinSdk, val networkName: String) {

    /** MAX needs nothing before a load. */
    fun onLoadStarted() {}

    /** MAX's no-fill (204) becomes the mediation's no-fill (3). */
    fun reportAgentFailed(agent: MediationAd, error: MaxError?) {
        agent.onAdFailedToLoad(error?.message ?: "Load failed", if (error?.code == 204) 3 else 0)
    }
}

/** An agent that holds the MAX ad it loaded. */
internal interface AppLovinAdHolder {
    fun getAd(): MaxAd?
    fun setInfoProvider(provider: MediationInfoProvider)
}
