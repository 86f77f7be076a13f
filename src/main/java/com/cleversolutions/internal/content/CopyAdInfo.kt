/*
 * Takes a fixed snapshot of an AdAgent's public values at construction, so later changes to the
 * agent do not reach listeners.
 */
package com.cleversolutions.internal.content

import android.util.Log

import com.cleversolutions.ads.AdAgent
import com.cleversolutions.internal.mediation.MediationManager

import kotlin.math.round

internal class CopyAdInfo(ad: AdAgent) : AdAgent {

    override val adType = ad.adType
    override val networkName = ad.networkName
    override val format = ad.format
    override val unitId = ad.unitId
    override val sourceLabel = ad.sourceLabel
    override val priority = ad.priority
    override val price = ad.price
    /**
     * Revenue is scaled by the global multiplier and rounded to three decimals, e.g. 0.0012345
     * with multiplier 2 gives 2.469 after the scaling, rounds to 2.0, so 0.002; format 2 always
     * reports 0.0.
     */
    override val revenue = when (ad.format) {
        2 -> 0.0
        else -> {
            round(ad.revenue * MediationManager.revenueMultiplier * 1000.0) / 1000.0
        }
    }
    override val creativeId: String? = try {
        ad.creativeId
    } catch (e: Throwable) {
        val reason = "[${ad.networkName}] Get creative ID failed"
        Log.e("CAS", "Catch $reason:" + e.javaClass.name, e)
        null
    }

    override val status = ""

}
