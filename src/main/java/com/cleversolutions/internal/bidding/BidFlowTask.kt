package com.cleversolutions.internal.bidding

import android.content.Context
import androidx.annotation.WorkerThread
import com.cleversolutions.ads.bidding.BidAd
import java.lang.ref.WeakReference

/**
 * One auction round: asks every unit without a bid for one at the manager's floor, and tells the
 * manager when each unit has answered, failed or timed out.
 */
internal class BidFlowTask(manager: BidManager, private val context: Context) : Runnable {

    val managerRef = WeakReference(manager)
    private val waiting = HashSet<BidAd>()
    private var finished = false

    @WorkerThread
    override fun run() {
        val manager = managerRef.get() ?: return
        for (unit in manager.units) {
            unit.setManager(managerRef)
            if (!unit.isReady && unit.canLoad()) waiting.add(unit)
        }
        for (unit in waiting.toList()) {
            BidRequestBuilder(context).requestBid(unit, manager.startPrice)
        }
        finishIfDone()
    }

    @WorkerThread
    fun handleBidResponse(unit: BidAd) {
        waiting.remove(unit)
        finishIfDone()
    }

    @WorkerThread
    fun onBidReceived(unit: BidAd) {
        waiting.remove(unit)
        finishIfDone()
    }

    private fun finishIfDone() {
        if (waiting.isEmpty() && !finished) {
            finished = true
            managerRef.get()?.onTaskFinished(this)
        }
    }
}
