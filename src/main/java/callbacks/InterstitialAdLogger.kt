/*
 * Implements the ironSource interstitial listener by logging every event under the class's simple
 * name. Closing an ad also starts loading the next interstitial, so another can be shown later;
 * the class is open so subclasses can add handling per event.
 */
package callbacks

import app.autofill.hints.Logger
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.InterstitialListener

open class InterstitialAdLogger : InterstitialListener {
    companion object {
        private val TAG = InterstitialAdLogger::class.java.simpleName
    }

    override fun onInterstitialAdClicked() {
        Logger.log(TAG, "onInterstitialAdClicked")
    }

    override fun onInterstitialAdClosed() {
        Logger.log(TAG, "onInterstitialAdClosed")
        // A subclass overriding onInterstitialAdClosed without calling super loses this reload as
        // well as the log line.
        IronSource.loadInterstitial()
    }

    override fun onInterstitialAdLoadFailed(error: IronSourceError) {
        // Unlike the banner logger, failure lines put the error code before the message.
        Logger.log(TAG, "onInterstitialAdLoadFailed ${error.errorCode} ${error.errorMessage}")
    }

    override fun onInterstitialAdOpened() {
        Logger.log(TAG, "onInterstitialAdOpened")
    }

    override fun onInterstitialAdReady() {
        Logger.log(TAG, "onInterstitialAdReady")
    }

    override fun onInterstitialAdShowFailed(error: IronSourceError) {
        Logger.log(TAG, "onInterstitialAdShowFailed ${error.errorCode} ${error.errorMessage}")
    }

    override fun onInterstitialAdShowSucceeded() {
        Logger.log(TAG, "onInterstitialAdShowSucceeded")
    }

}
