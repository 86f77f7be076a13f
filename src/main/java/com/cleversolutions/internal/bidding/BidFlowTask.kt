/*
 * run collects the manager's units that are not ready and can load into waiting, then requests a
 * bid for each one. A unit whose network is not initialized subscribes this task to that network's
 * init and is asked again in onResult. Each answer removes its unit from waiting and cancels its
 * pending request, and the first time waiting empties, onTaskFinished is called once.
 */
package com.cleversolutions.internal.bidding

import android.content.Context
import androidx.annotation.WorkerThread
import com.cleversolutions.ads.bidding.BidAd
import com.cleversolutions.ads.mediation.MediationListener
import com.cleversolutions.ads.mediation.MediationNetwork
import com.cleversolutions.internal.mediation.MediationManager
import java.lang.ref.WeakReference

/**
 * One auction round: asks every unit without a bid for one at the manager's floor, once its
 * network is initialized, and tells the manager when each unit has answered, failed or timed out.
 */
internal class BidFlowTask(manager: BidManager, private val context: Context) : Runnable, MediationListener {

    /**
     * The manager is held weakly. Once it is collected, run and requestBid do nothing and no
     * finish is reported.
     */
    val managerRef = WeakReference(manager)
    private val waiting = HashSet<BidAd>()
    private val timeouts = HashMap<BidAd, BidRequestBuilder>()
    private var finished = false

    @WorkerThread
    override fun run() {
        val manager = managerRef.get() ?: return
        for (unit in manager.units) {
            unit.setManager(managerRef)
            if (!unit.isReady && unit.canLoad()) waiting.add(unit)
        }
        for (unit in waiting.toList()) requestBid(unit)
        finishIfDone()
    }

    private fun requestBid(unit: BidAd) {
        val manager = managerRef.get() ?: return
        val network = MediationManager.getNetwork(unit.networkName)
        if (network != null && !network.isInitialized()) {
            // Failed or timed out networks are left out until their init is restored
            if (network.state > 2) waiting.remove(unit)
            else {
                network.subscribeOnInit(this)
                network.initialize()
            }
            return
        }
        val request = BidRequestBuilder(context)
        // Storing the request marks the unit as already asked, so onResult does not ask it a
        // second time.
        timeouts[unit] = request
        request.requestBid(unit, manager.startPrice)
    }

    @WorkerThread
    override fun onResult(network: MediationNetwork) {
        // Only units of the network that just finished init and that have not been asked yet get a
        // request here.
        for (unit in waiting.toList()) if (unit.networkName == network.net && unit !in timeouts) requestBid(unit)
        finishIfDone()
    }

    @WorkerThread
    fun handleBidResponse(unit: BidAd) {
        timeouts.remove(unit)?.cancel()
        waiting.remove(unit)
        finishIfDone()
    }

    @WorkerThread
    fun onBidReceived(unit: BidAd) {
        timeouts.remove(unit)?.cancel()
        waiting.remove(unit)
        finishIfDone()
    }

    private fun finishIfDone() {
        // The finished flag keeps onTaskFinished from firing twice, for example when run finds no
        // units and later callbacks still call this.
        if (waiting.isEmpty() && !finished) {
            finished = true
            managerRef.get()?.onTaskFinished(this)
        }
    }
}
