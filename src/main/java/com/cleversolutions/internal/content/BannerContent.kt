/*
 * Wraps a view-based mediation agent as a banner that is placed in and removed from a
 * BannerContainer on the main thread. attachTo puts the agent's view into the container and, on
 * the first attach since the last resetShowState, records the show and notifies the callback;
 * detachFrom hides and removes the view. impressionState ties this to the worker-thread impression
 * calls: LastPageAd agents record their show only from onImpression after markImpressionComplete.
 * destroy ends the content by dropping the callback and listeners and disposing the agent on a
 * worker thread.
 */
package com.cleversolutions.internal.content

import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread

import com.cleversolutions.ads.AdCallback
import com.cleversolutions.ads.mediation.ViewMediationAd
import com.cleversolutions.basement.ThreadDispatcher
import com.cleversolutions.internal.BannerContainer
import com.cleversolutions.internal.mediation.AdRequestController
import com.cleversolutions.internal.mediation.MediationEventSink
import com.cleversolutions.lastpagead.LastPageAd

internal class BannerContent(
    val agent: ViewMediationAd,
    controller: AdRequestController,
    callback: AdCallback?
) : AdContent(controller, callback) {

    // 0 - not shown yet, 1 - shown, 2 - impression complete
    private var impressionState = 0

    fun setListener(listener: MediationEventSink?) {
        agent.setLoadListener(listener)
    }

    fun logMessage(message: String) {
        agent.log(message, false)
    }

    @MainThread
    fun attachTo(container: BannerContainer): Boolean {
        val view = agent.createView()
        if (view == null) {
            agent.logError("Attached banner view are null")
            return false
        }
        // Both early failures return before touching the container, so whatever it already shows
        // stays in place.
        if (container.size != agent.size) {
            agent.logError("Size not match with required: ${container.size}")
            return false
        }
        // A view already in this container is left as is, so re-attaching skips performShow yet
        // still returns true.
        if (view.parent != container) {
            try {
                (view.parent as? ViewGroup)?.removeView(view)
            } catch (e: Throwable) {
                Log.e("CAS", "Catch Remove banner from parent:" + e.javaClass.name, e)
            }
            try {
                // Clearing the container drops any earlier banner view before the new one is
                // added.
                container.removeAllViewsInLayout()
            } catch (e: Throwable) {
                Log.e("CAS", "Catch Remove all child:" + e.javaClass.name, e)
            }
            try {
                view.visibility = View.VISIBLE
                container.addView(view)
                agent.logInfo("Resume")
                agent.performShow()
            } catch (e: Throwable) {
                agent.logError("Attach banner view: $e")
                container.onAttachFailed()
                return false
            }
        }

        // Only the first attach after a reset counts as a show; later re-attaches leave
        // impressionState at 1 or 2.
        val markShown = impressionState == 0
        if (markShown) {
            impressionState = 1
            if (agent !is LastPageAd) {
                tryShow(agent)
            }
            onShown(agent)
        }
        return true
    }

    @MainThread
    fun detachFrom(container: BannerContainer) {
        val view = agent.createView()
        if (view == null) {
            agent.logError("Detach called but Ad View are Null")
            return
        }
        // A view that is already hidden was detached before, so onHide is not called a second
        // time.
        if (view.visibility == View.GONE)
            return
        try {
            agent.log("Hidden agent", true)
            agent.onHide()
        } catch (e: Throwable) {
            agent.logError("Exception on pause: $e")
        }
        try {
            view.visibility = View.GONE
            container.removeView(view)
        } catch (e: Throwable) {
            agent.logError("Remove ad from container: $e")
        }
    }

    @MainThread
    fun destroy() {
        // Clearing the callback first means any CallbackNotifier built after this posts nothing.
        callback = null
        isLocked = true
        agent.setLoadListener(null)
        agent.setListener(null)
        ThreadDispatcher.postOnWorker {
            agent.disposeSafely()
        }
    }

    fun isLoaded() = agent.viewShown.get()

    fun isActive() = agent.retainView

    @WorkerThread
    fun onImpression() {
        // LastPageAd agents skipped tryShow in attachTo and record it here once the impression is
        // complete.
        if (impressionState >= 2) {
            if (agent is LastPageAd) {
                tryShow(agent)
            }
        }
        try {
            agent.onBackgroundLoad()
        } catch (e: Throwable) {
            agent.logError("Impression complete: $e")
        }
    }

    fun resetShowState() {
        impressionState = 0
    }

    @WorkerThread
    fun markImpressionComplete() {
        agent.logInfo("The impression is complete")
        impressionState = 2
    }
}
