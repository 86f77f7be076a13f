/*
 * Base for shown ad content: it turns a mediation agent's show, click and revenue events into
 * analytics records and posts matching callbacks to the app. Subclasses call tryShow when a show
 * starts, which records revenue, and onShown once the ad is visible. Subclasses set isLocked so
 * they can ignore events once the content is done.
 */
package com.cleversolutions.internal.content

import androidx.annotation.WorkerThread

import com.cleversolutions.ads.AdCallback
import com.cleversolutions.ads.mediation.MediationAd
import com.cleversolutions.internal.EventLogger
import com.cleversolutions.internal.mediation.AdRequestController
import com.cleversolutions.internal.mediation.MediationManager

internal abstract class AdContent(
    val controller: AdRequestController,
    var callback: AdCallback?
) {
    protected var isLocked = false

    protected fun tryShow(agent: MediationAd) {
        track("TryShow", agent, true)
    }

    @WorkerThread
    open fun onShowFailed(agent: MediationAd, error: String) {
        // Override this method in successor
    }

    protected fun track(
        action: String,
        agent: MediationAd,
        withRevenue: Boolean
    ) {
        if (MediationManager.testMode == true || agent.networkName.isEmpty())
            return
        // Revenue is saved only while the controller's context reference still yields a context,
        // but the impression log runs either way; agents named LastPage never add revenue here.
        if (withRevenue && agent.networkName != "LastPage") {
            controller.getContextRef().get()?.let { context ->
                MediationManager.saveImpression(context, agent.revenue)
            }
            EventLogger.logImpression(agent)
        }
        controller.getManager()?.let { manager ->
            val waterfallName = manager.config.waterfallName
            EventLogger.logEvent(agent, action, waterfallName, withRevenue)
        }
    }

    fun onClick(agent: MediationAd) {
        agent.logInfo("Click")
        track("Click", agent, false)
        CallbackNotifier(callback).post(EVENT_CLICK, Unit)
    }

    open fun onClosed(agent: MediationAd) {
        // Override this method in successor
    }

    open fun onCompleted(agent: MediationAd) {
        // Override this method in successor
    }

    fun onShown(agent: MediationAd) {
        // Listeners get a snapshot of the agent, not the agent itself.
        val info = CopyAdInfo(agent)
        info.creativeId?.let {
            agent.logInfo("Shown creative: $it")
        } ?: agent.logInfo("Shown")
        CallbackNotifier(callback).post(EVENT_SHOWN, info)
    }

}
