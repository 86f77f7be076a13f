/*
 * Runs bidding for one ad type across a fixed array of bid units, tied to an AdRequestController
 * that it holds only weakly. startRequest posts a BidFlowTask to the worker, and bid results come
 * back through onBidSuccess and onBidFailed, which pass them to that task. When the task finishes,
 * the controller resolves a winner. sendWinNotice then prices the win and calls loadAdContent, and
 * this object listens for the winner's content load as its MediationEventSink. The manager counts
 * as idle only when both requestTask and loadTimer are clear, and reset clears both and disposes
 * every unit's agent.
 */
package com.cleversolutions.internal.bidding

import android.content.Context
import android.util.Log
import androidx.annotation.WorkerThread
import com.cleversolutions.ads.AdType
import com.cleversolutions.ads.bidding.BidAd
import com.cleversolutions.ads.bidding.BidError
import com.cleversolutions.ads.bidding.BidListener
import com.cleversolutions.ads.bidding.BidNotice
import com.cleversolutions.ads.mediation.MediationAd
import com.cleversolutions.basement.ThreadDispatcher
import com.cleversolutions.internal.AppLifecycle
import com.cleversolutions.internal.BackoffConfig
import com.cleversolutions.internal.mediation.AdRequestController
import com.cleversolutions.internal.mediation.LoadTimeout
import com.cleversolutions.internal.mediation.Logger
import com.cleversolutions.internal.mediation.MediationEventSink
import com.cleversolutions.internal.mediation.MediationManager
import java.lang.ref.WeakReference
import org.json.JSONObject

internal class BidManager(
    val adType: AdType,
    val units: Array<BidAd>,
    weakController: WeakReference<AdRequestController>
) : Logger, MediationEventSink {

    /**
     * startRequest replaces this reference, so logging, context and callbacks always follow the
     * latest controller.
     */
    private var controllerRef = weakController

    /**
     * Null when no flow is running; onTaskFinished compares against it so a task that was replaced
     * or detached cannot resolve a winner.
     */
    private var requestTask: BidFlowTask? = null
    private val loadTimer = LoadTimeout()

    /**
     * Read once at construction, after controllerRef is set, so later floor changes do not update
     * it; it falls back to 0.0 when no controller is attached.
     */
    val startPrice: Double = controller?.getFloor() ?: 0.0

    val controller: AdRequestController?
        get() = controllerRef.get()

    /**
     * A pending content load keeps the manager busy even after the flow task has ended.
     */
    val isIdle: Boolean
        get() = requestTask == null && !loadTimer.isActive

    override fun logWarning(message: String) {
        Log.w("CAS", buildLogMessage(message, null))
    }

    override fun log(message: String, verbose: Boolean) =
        logDebug(message, null, verbose)

    fun logNetworkWarning(message: String, network: String) {
        Log.w("CAS", buildLogMessage(message, network))
    }

    fun logDebug(message: String, network: String?, verbose: Boolean) {
        // Outside debug mode nothing is written, but non-verbose calls still
        // reach onceEventIfDebug.
        if (!MediationManager.debugMode) {
            if (!verbose) MediationManager.onceEventIfDebug()
            return
        }
        val logMessage = buildLogMessage(message, network)
        if (verbose) {
            Log.v("CAS", logMessage)
        } else {
            Log.d("CAS", logMessage)
            MediationManager.onceEventIfDebug()
        }
    }

    override val context: Context?
        get() = controller?.getContextRef()?.get()

    override fun reportStatus(agent: MediationAd) = Unit

    /**
     * Both load callbacks end in onWinnerContentLoaded; this one passes failed = true.
     */
    override fun onMediationFailed(agent: MediationAd) {
        logDebug("Winner content failed to load: " + agent.errorMessage, agent.networkName, false)
        onWinnerContentLoaded(agent, true)
    }

    override fun onMediationLoaded(agent: MediationAd) {
        logDebug("Winner content loaded", agent.networkName, false)
        onWinnerContentLoaded(agent, false)
    }

    fun reportUnit(unit: BidAd) {
        controller?.reportStatus(unit)
    }

    @WorkerThread
    fun onTaskFinished(task: BidFlowTask) {
        // With a detached controller the call returns before requestTask is compared or cleared.
        val controller = this.controller ?: return
        if (task == requestTask) {
            requestTask = null
            controller.resolveWinner()
        } else logWarning("Request Task mismatch")
    }

    // From WorkThread only
    @WorkerThread
    fun reset() {
        // Clearing managerRef cuts the running task's link back to this manager, so it can no
        // longer reach it; together with the cancelled timer, this makes isIdle true.
        loadTimer.cancel()
        requestTask?.apply {
            managerRef.clear()
        }
        requestTask = null
        // Each agent is disposed and its listener and logger detached before it is dropped, and
        // every unit's bid is cleared even when it has no agent.
        for (unit in units) {
            unit.agent?.apply {
                disposeSafely()
                setLoadListener(null)
                setLogger(null)
                unit.agent = null
            }
            unit.clearBid()
        }
    }

    @WorkerThread
    fun sendWinNotice(winner: BidAd, price: Double) {
        // The clearing price is the highest other bid strictly between price and the winner's bid,
        // otherwise price itself. For example, with winner 2.0, others 1.5 and 0.8, and price 1.0,
        // the result is 1.5.
        val clearingPrice = units.filter {
            it != winner && price < it.price && it.price < winner.price
        }.maxOfOrNull(BidAd::price) ?: price
        // A near-zero clearing price is replaced by 80% of the winning bid. For example, with
        // winner 2.0, price 0.0 and no bid in between, the win price is 1.6.
        val winPrice = if (clearingPrice < 0.0001) {
            winner.price * 0.8
        } else clearingPrice

        logDebug("Send Win notice, clearing price: " + winPrice, winner.networkName, true)
        // Success and failure both go on to loadAdContent, so a rejected win notice does not stop
        // the content load.
        winner.sendWin(winPrice, object : BidListener {
            override fun onFailure(error: BidError) {
                logNetworkWarning(
                    "Failed Win notice: ${error.message} Code: ${error.code}", winner.networkName
                )
                error.response?.let {
                    logDebug("Content: $it", winner.networkName, false)
                }
                loadAdContent(winner)
            }

            override fun onSuccess(response: JSONObject) {
                logDebug("Response Win notice", winner.networkName, true)
                loadAdContent(winner)
            }
        })
    }

    @WorkerThread
    fun onBidFailed(unit: BidAd, error: BidError) {
        if (MediationManager.debugMode) {
            logDebug(
                "Bid failed: " + error.message + " Code:" + error.code + " [" + unit.elapsedMillis + " millis]",
                unit.networkName,
                true
            )
            val response = error.response
            if (response != null && response.length() != 0) {
                logDebug(response.toString(), unit.networkName, true)
            }
        }
        reportUnit(unit)
        // Without a running task, a failed bid is only reported and logged.
        requestTask?.onBidReceived(unit) ?: logWarning("Request task is null")
    }

    @WorkerThread
    fun onBidSuccess(unit: BidAd) {
        reportUnit(unit)
        if (MediationManager.debugMode) {
            var message = "Bid success: " + BackoffConfig.formatPrice(unit.price) +
                    " [" + unit.elapsedMillis + " millis]"
            if (unit.displayName != unit.networkName) {
                message += " from " + unit.displayName
            }
            logDebug(message, unit.networkName, false)
        }

        // A local copy lets the smart cast hold, because requestTask is a mutable property.
        val requestTask = requestTask
        if (requestTask != null) {
            requestTask.handleBidResponse(unit)
        } else {
            // A bid that arrives with no flow running raises the floor directly and asks the
            // controller to resolve again.
            val controller = this.controller
            if (controller != null) {
                controller.applyFloor(unit.price, false)
                controller.resolveWinner()
            }
        }
    }

    @WorkerThread
    fun notifyLoss(price: Double, net: String) {
        // Passing no unit means every available unit gets this notice.
        sendLossNotice(null, BidNotice(103, price, net))
    }

    @WorkerThread
    private fun sendLossNotice(unit: BidAd?, notice: BidNotice) {
        val sendStat = StringBuilder("Send Loss notice, clearing price ")
            .append(notice.price).append(':')
        for (loser in units) {
            // Each loser is guarded on its own, so one throwing network does not stop notices to
            // the rest.
            try {
                if (loser != unit && loser.isAvailable) {
                    sendStat.append(' ').append(loser.networkName)
                    loser.onBidLost(notice)
                }
            } catch (t: Throwable) {
                logNetworkWarning("Send Loss notice failed: $t", loser.networkName)
            }
        }
        log(sendStat.toString(), true)
    }

    @WorkerThread
    fun startRequest(controller: AdRequestController) {
        controllerRef = WeakReference(controller)
        // Start request task if possible
        if (isIdle) {
            log("Begin request")
            // Falls back to the application context when the controller's context has been
            // collected.
            val context = controller.getContextRef().get() ?: AppLifecycle.context
            requestTask = BidFlowTask(this, context)
        } else findBestUnit()?.let { unit ->
            controller.applyFloor(unit.price, false)
        }

        // Posts whatever task is stored, whether it was just created or was already present.
        requestTask?.let { ThreadDispatcher.postOnWorker(it) }
    }

    /**
     * Returns the highest-priced available unit whose agent reports isReady; on equal prices a
     * later unit replaces an earlier one because of <=.
     */
    fun findReadyUnit(): BidAd? {
        val isNetworkConnected = ThreadDispatcher.isConnected
        var result: BidAd? = null
        for (unit in units) {
            if (unit.isAvailable && (result == null || result.price <= unit.price)) {
                unit.agent?.takeIf { it.isReady() }?.apply {
                    // Without a network connection, only agents that report isLoadable qualify.
                    if (isNetworkConnected || this.isLoadable()) {
                        result = unit
                    } else logInfo("Ready but show are not allowed without network connection")
                }
            }
        }
        return result
    }

    fun findUnitByAgent(agent: MediationAd): BidAd? {
        for (unit in units) {
            if (unit.agent == agent) return unit
        }
        return null
    }

    /**
     * Unlike findReadyUnit, this ignores whether any agent exists or is ready.
     */
    fun findBestUnit(): BidAd? {
        var result: BidAd? = null
        for (unit in units) {
            if (unit.isAvailable && (result == null || result.price <= unit.price)) {
                result = unit
            }
        }
        return result
    }

    fun releaseUnit(unit: BidAd) {
        unit.agent?.let {
            unit.bindAgent(it, this)
        }
        unit.clearBid()
        unit.agent = null
    }

    @WorkerThread
    private fun onWinnerContentLoaded(content: MediationAd, failed: Boolean) {
        // The timer and listener are cleared first, so this agent stops reporting to the manager
        // whatever the outcome.
        loadTimer.cancel()
        content.setLoadListener(null)
        val controller = this.controller ?: return
        val winner = findUnitByAgent(content)
        // failed is false here when the call came through onMediationLoaded, so losers get the
        // loss notice and the controller is told the winner loaded.
        if (!failed) {
            if (winner != null) {
                sendLossNotice(winner, BidNotice(102, winner.price, winner.networkName))
            }
            // On success the method returns here and does not start a new request.
            controller.resetAndNotify()
            return
        }
        if (winner != null) {
            // With an agent state of 4, the agent stays with the unit, which becomes its listener.
            // Any other state schedules a retry after 6 * 60_000 = 360000.
            if (content.state == 4) {
                content.setLoadListener(winner)
                winner.markReady()
            } else {
                winner.scheduleRetry(6 * 60_000L, 3)
            }
            controller.reportStatus(winner)
        }
        // After a failure, with or without a matching unit, a fresh request cycle begins.
        controller.startRequest()
    }

    private fun loadAdContent(unit: BidAd) {
        val controller = this.controller
        if (controller == null) {
            logWarning("Load ad content called but manager detached")
            return
        }
        try {
            // An agent the unit already has is reused, and only a unit without one creates a new
            // agent.
            val content = unit.agent ?: unit.createAgent()
            unit.bindAgent(content, this)
            content.setLoadListener(this)
            // State 2: content is still loading
            if (content.state == 2) {
                logDebug("Wait of Ad content loaded", unit.networkName, true)
            } else if (content.isReady()) {
                logDebug("Ready to present Ad content", unit.networkName, true)
                onMediationLoaded(content)
            } else {
                logDebug("Begin load Ad content", unit.networkName, true)
                loadTimer.schedule(content, 5L)
            }
        } catch (t: Throwable) {
            // Any throwable while creating or binding the agent is treated like a failed load: the
            // unit gets a retry, its status is reported, and a new request starts.
            logNetworkWarning("Load content failed: $t", unit.networkName)
            loadTimer.cancel()
            unit.scheduleRetry(6 * 60_000L, 3)
            controller.reportStatus(unit)
            controller.startRequest()
        }
    }

    private fun buildLogMessage(message: String, network: String?): String {
        // Prefixes the controller's tag, or "Detached" without one, and adds the network in
        // brackets only when it is non-empty.
        return if (network.isNullOrEmpty()) buildString {
            append(controller?.getTag() ?: "Detached")
            append(" Bidding | ")
            append(message)
        }
        else buildString {
            append(controller?.getTag() ?: "Detached")
            append(" Bidding | [")
            append(network)
            append("] ")
            append(message)
        }
    }
}
