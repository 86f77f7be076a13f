package com.cleversolutions.ads

import android.content.Context
import kotlin.math.roundToInt

/**
 * Size of a banner in dp. mode 1 is an orientation anchored adaptive banner, 2 inline adaptive.
 */
data class AdRequestParams(val width: Int, val height: Int, val mode: Int = 0) {

    fun widthPixels(context: Context) = (width * context.resources.displayMetrics.density).roundToInt()

    fun heightPixels(context: Context) = (height * context.resources.displayMetrics.density).roundToInt()

    fun getHeightOrNull(): Int? = if (height > 0) height else null

    fun isOrientationAnchored() = mode == 1

    fun isInlineAdaptive() = mode == 2

    /** The largest standard size that fits, or this size when none does. */
    fun toStandard(): AdRequestParams = when {
        width >= 300 && height >= 250 -> MEDIUM_RECTANGLE
        width >= 728 && height >= 90 -> LEADERBOARD
        width >= 320 && height >= 50 -> BANNER
        else -> this
    }

    override fun toString() = "${width}x$height"

    companion object {
        @JvmField val BANNER = AdRequestParams(320, 50)
        @JvmField val LEADERBOARD = AdRequestParams(728, 90)
        @JvmField val MEDIUM_RECTANGLE = AdRequestParams(300, 250)
        @JvmField val DEFAULT = BANNER
    }
}
