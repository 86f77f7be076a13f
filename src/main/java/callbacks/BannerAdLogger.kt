/*
 * Implements the ironSource banner listener by writing each event to Logger under the class's
 * simple name, with no other effect. The class is open, so subclasses can override single events
 * and call super to keep the log line.
 */
package callbacks

import app.autofill.hints.Logger
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.BannerListener

open class BannerAdLogger : BannerListener {

    companion object {
        private val TAG = BannerAdLogger::class.java.simpleName
    }

    override fun onBannerAdClicked() {
        Logger.log(TAG, "onBannerAdClicked")
    }

    override fun onBannerAdLeftApplication() {
        Logger.log(TAG, "onBannerAdLeftApplication")
    }

    /**
     * Failure lines carry the SDK's message before its numeric code.
     */
    override fun onBannerAdLoadFailed(error: IronSourceError) {
        Logger.log(TAG, "onBannerAdLoadFailed ${error.errorMessage} code ${error.errorCode}")
    }

    override fun onBannerAdLoaded() {
        Logger.log(TAG, "onBannerAdLoaded")
    }

    override fun onBannerAdScreenDismissed() {
        Logger.log(TAG, "onBannerAdScreenDismissed")
    }

    override fun onBannerAdScreenPresented() {
        Logger.log(TAG, "onBannerAdScreenPresented")
    }

}
