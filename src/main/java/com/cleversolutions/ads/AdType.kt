/*
 * Ad formats as single bits that combine into masks; None has none.
 */
package com.cleversolutions.ads

enum class AdType(val mask: Int) {
    Banner(1),
    Interstitial(2),
    Rewarded(4),
    Native(8),
    None(0);

    fun getAdFormat(): Int = mask
}
