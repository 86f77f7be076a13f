// Stand-in for the InMobi SDK: its version, its init and the price its auction answers.
package com.inmobi.sdk

import android.content.Context

object InMobiSdk {
    /** What the stand-in auction bids for every placement. */
    @JvmStatic var bidPrice = 1.0
    private var accountId: String? = null

    @JvmStatic
    fun init(context: Context, accountId: String) {
        this.accountId = accountId
    }

    @JvmStatic
    fun isSDKInitialized() = accountId != null

    @JvmStatic
    fun getVersion() = "10.0.0"
}
