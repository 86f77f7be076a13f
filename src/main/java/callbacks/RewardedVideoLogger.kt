/*
 * Implements the ironSource rewarded-video listener, logging only the ended, started, show-failed
 * and availability events under the class's simple name. Clicked, closed, opened and rewarded
 * handlers are empty, so the placement passed in is ignored; the class is open so subclasses can
 * override them to act on a reward.
 */
package callbacks

import app.autofill.hints.Logger
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.RewardedVideoListener

open class RewardedVideoLogger : RewardedVideoListener {
    companion object {
        private val TAG = RewardedVideoLogger::class.java.simpleName
    }

    override fun onRewardedVideoAdClicked(placement: Placement) {}

    override fun onRewardedVideoAdClosed() {}

    override fun onRewardedVideoAdEnded() {
        Logger.log(TAG, "onRewardedVideoAdEnded ")
    }

    override fun onRewardedVideoAdOpened() {}

    override fun onRewardedVideoAdRewarded(placement: Placement) {}

    override fun onRewardedVideoAdShowFailed(error: IronSourceError) {
        Logger.log(TAG, "onRewardedVideoAdShowFailed ${error.errorMessage} code ${error.errorCode}")
    }

    override fun onRewardedVideoAdStarted() {
        Logger.log(TAG, "onRewardedVideoAdStarted ")
    }

    /**
     * The logged flag is the SDK's current availability, true or false.
     */
    override fun onRewardedVideoAvailabilityChanged(available: Boolean) {
        Logger.log(TAG, "onRewardedVideoAvailabilityChanged $available")
    }

}
