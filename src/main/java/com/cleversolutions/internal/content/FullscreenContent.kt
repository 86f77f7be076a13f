/*
 * Runs one show of a fullscreen ad, turns the agent's fail, complete and close events into
 * callbacks, then restarts loading through the controller. The companion holds state shared by
 * every instance: the content currently on screen and actions to run once an ad closes or fails.
 * startShow must come first, since the handlers ignore events unless this content is current and
 * not locked. The first fail or close locks it, so later events are dropped.
 */
package com.cleversolutions.internal.content

import android.util.Log

import androidx.annotation.WorkerThread

import com.cleversolutions.ads.AdCallback
import com.cleversolutions.ads.AdType
import com.cleversolutions.ads.android.CAS
import com.cleversolutions.ads.mediation.MediationAd
import com.cleversolutions.internal.AdEventDispatcher
import com.cleversolutions.internal.BackoffConfig
import com.cleversolutions.internal.mediation.AdRequestController
import com.cleversolutions.internal.mediation.MediationManager
import com.cleversolutions.lastpagead.LastPageFullscreenAd

internal class FullscreenContent(
    controller: AdRequestController,
    callback: AdCallback?
) : AdContent(controller, callback) {

    companion object {
        /**
         * A HashSet, so adding the same Runnable twice runs it once, and the run order is not
         * defined.
         */
        private val resumeActions = hashSetOf<Runnable>()

        private var current: FullscreenContent? = null


        val currentAdName: String?
            get() = current?.agent?.networkName

        fun addResumeAction(action: Runnable) {
            resumeActions.add(action)
        }

        val isShowing: Boolean
            get() = current != null

        fun runResumeActions() {
            if (resumeActions.isNotEmpty()) {
                for (action in resumeActions) {
                    try {
                        action.run()
                    } catch (e: Throwable) {
                        Log.e("CAS", "Catch Resume action after ad closes:" + e.javaClass.name, e)
                    }
                }
                // Cleared after running, so each added action runs at most once.
                resumeActions.clear()
            }
        }
    }

    private var agent: MediationAd? = null
    private var rewardGiven = false

    @WorkerThread
    override fun onShowFailed(agent: MediationAd, error: String) {
        if (isLocked || current !== this)
            return
        isLocked = true
        current = null
        this.agent = null
        agent.setListener(null)
        agent.logError("Show failed: $error")

        // LastPageFullscreenAd failure goes straight to the caller; other agents are disposed, returned to
        // the controller and shown again with the same callback.
        if (agent is LastPageFullscreenAd) {
            // Error code 0 is turned into the message by BackoffConfig.
            reportFailure(0)
            runResumeActions()
        } else {
            if (error.isNotEmpty()) {
                track("Fail:$error", agent, false)
            }
            agent.errorMessage = error
            agent.scheduleRetry(-1L, 3)
            agent.disposeSafely()
            controller.reportStatus(agent)
            // The same callback is passed on, so the caller hears about the next show attempt
            // rather than this failure.
            controller.show(null, callback, false)
        }
    }

    override fun onClosed(agent: MediationAd) {
        if (isLocked || current !== this)
            return
        isLocked = true
        current = null
        this.agent = null
        agent.setListener(null)
        agent.logInfo("Closed")
        track("Closed", agent, false)
        var eventType = EVENT_CLOSED
        if (controller.getType() == AdType.Interstitial) {
            MediationManager.lastInterstitialClosedAt.set(System.currentTimeMillis())
            // Only rewarded ads report completion in onCompleted, so an interstitial's first close
            // posts complete and closed as one event, giving onComplete before onClosed.
            if (!rewardGiven) {
                rewardGiven = true
                eventType = EVENT_COMPLETE_AND_CLOSED
            }
        } else {
            AdEventDispatcher.clear()
        }
        CallbackNotifier(callback).post(eventType, Unit)
        runResumeActions()
        if (CAS.settings.loadingMode == 5) {
            controller.notifyNoFill()
        } else {
            controller.resetState()
            controller.startRequest()
        }
    }

    override fun onCompleted(agent: MediationAd) {
        // The reward is reported at most once per content and only for rewarded ads still on
        // screen.
        if (!isLocked
            && !rewardGiven && current === this
            && controller.getType() == AdType.Rewarded
        ) {
            rewardGiven = true
            agent.logInfo("Completed")
            CallbackNotifier(callback).post(EVENT_COMPLETE, Unit)
        }
    }

    fun reportFailure(error: Int) {
        isLocked = true
        CallbackNotifier(callback).post(
            EVENT_FULLSCREEN_FAIL,
            BackoffConfig.errorMessage(error)
        )
    }

    @WorkerThread
    fun startShow(agent: MediationAd) {
        // current is set before agent.show so events the agent raises during show already pass the
        // current check.
        current = this
        this.agent = agent
        tryShow(agent)
        agent.show(this)
    }
}
