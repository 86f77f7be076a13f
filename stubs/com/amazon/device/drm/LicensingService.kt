// Stand-in for the Amazon Appstore SDK 3.0.3 LicensingService: reports the mode of the stand-in store.
package com.amazon.device.drm

object LicensingService {
    /** The stand-in store is a local test store, which the SDK calls sandbox mode. */
    @JvmStatic
    fun getAppstoreSDKMode(): String = "SANDBOX"
}
