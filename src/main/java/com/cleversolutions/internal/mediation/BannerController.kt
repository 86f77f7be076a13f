/*
 * Keeps banner containers that are waiting for an ad of this controller's size, and hands them
 * loaded ads, errors or a last-page placeholder. loadInto queues a container and starts a request.
 * When the request ends, resetAndNotify gives the picked ad to the first container that still
 * matches. failRequest reaches every matching container through dispatchQueue. The queue holds
 * weak references, so a collected container drops out on the next pass. All queue work is marked
 * for the worker thread, and the list has no locking of its own.
 */
package com.cleversolutions.internal.mediation

import androidx.annotation.WorkerThread
import com.cleversolutions.ads.AdError
import com.cleversolutions.ads.AdRequestParams
import com.cleversolutions.ads.AdType
import com.cleversolutions.ads.LastPageAdContent
import com.cleversolutions.ads.mediation.ViewMediationAd
import com.cleversolutions.internal.AdsInternalConfig
import com.cleversolutions.internal.BannerContainer
import com.cleversolutions.internal.InternalLogger
import com.cleversolutions.internal.content.BannerContent
import com.cleversolutions.lastpagead.LastPageAd
import java.lang.ref.WeakReference

internal class BannerController(type: AdType, data: AdsInternalConfig,
                                waterfallData: IntArray, private val adSize: AdRequestParams)
    : AdRequestController(type, data, waterfallData, adSize) {

    /**
     * Containers in request order; resetAndNotify serves the head first, and loadInto removes a
     * container before adding it, so it is queued at most once.
     */
    private val loadQueue = ArrayList<WeakReference<BannerContainer>>()

    override fun getTag(): String = "Banner$adSize"

    val size: AdRequestParams
        get() = adSize

    /**
     * Filters the queue in place: live entries with a matching manager move down to index "to",
     * the rest are dropped, then the tail is trimmed; e.g. queue [A, cleared, C] with what 2 and
     * arg A skips A, moves C to index 0, ends with to 1 and leaves [C].
     */
    @WorkerThread
    private fun dispatchQueue(what: Int, arg: Any?) {
        var to = 0
        for (index in 0 until loadQueue.size) {
            val ref = loadQueue[index]
            val view = ref.get()
            if (view != null && view.manager == getManager()) {
                when (what) {
                    0 -> { // notify error to views with matching size
                        // A container of another size is not copied, so it leaves the queue
                        // without being told.
                        if (view.size != adSize) continue
                        view.onLoadFailed(arg as AdError)
                        // A container that stops waiting after the error is dropped; one that
                        // keeps waiting stays queued.
                        if (!view.shouldKeepWaiting()) continue
                    }
                    1 -> { // size changed
                        if (view.size == arg) {
                            view.onRemovedFromQueue()
                            continue // Not copy to queue
                        }
                    }
                    2 -> { // remove same view
                        if (view == arg) {
                            continue // Not copy to queue
                        }
                    }
                    3 -> { // show Last Page with match size view
                        // As with code 0, other sizes are dropped; matching containers get the
                        // placeholder and stay queued for a real ad.
                        if (view.size != adSize) continue
                        showLastPage(arg as LastPageAdContent, view)
                    }
                }
                if (to != index) loadQueue[to] = ref // Copy to new position in queue
                to++
            }
        }
        // Removes from the end, so no removeAt has to shift later elements.
        if (to < loadQueue.size) for (i in loadQueue.lastIndex downTo to) loadQueue.removeAt(i)
    }

    /**
     * Errors while building or showing the placeholder are only logged, so the caller's queue pass
     * goes on.
     */
    @WorkerThread
    private fun showLastPage(content: LastPageAdContent, container: BannerContainer) {
        try {
            val ad = LastPageAd(container.context, content, getWaterfall(), container.size)
            showInContainer(ad, container)
        } catch (e: Throwable) {
            InternalLogger.e(e, "Catch Banner LastPage impression error:" + e.javaClass.name)
        }
    }

    @WorkerThread
    private fun showInContainer(viewAd: ViewMediationAd, container: BannerContainer) {
        // The content becomes the ad's listener before the container shows it, so events from the
        // ad reach the content.
        val content = BannerContent(viewAd, this, null)
        viewAd.setListener(content)
        container.showContent(content)
    }

    /**
     * Restarts loading only while some container is still waiting.
     */
    override fun retry() {
        if (loadQueue.isNotEmpty()) startRequest()
    }

    @WorkerThread
    fun onSizeChanged(size: AdRequestParams) {
        dispatchQueue(1, size)
    }

    /**
     * Request show Banner in [container].
     */
    @WorkerThread
    fun loadInto(container: BannerContainer, content: BannerContent?) {
        // Remove old view from queue
        dispatchQueue(2, container)
        // This runs after the removal above, so a container whose size no longer matches leaves
        // the queue entirely.
        if (container.size != adSize) {
            logWarning("Try load not match ad size")
            return
        }
        val manager = getManager()
        if (manager == null || container.manager != manager) {
            logWarning("Try load not match mediation manager")
            return
        }
        // Records the impression of the content the container showed before, ahead of the
        // placement check.
        content?.onImpression()
        // Если тип рекламы выключен, то сразу возвращаем ошибку.
        if (!manager.isPlacementEnabled(AdType.Banner)) {
            // The container stays queued even though it gets error 1002 at once.
            loadQueue.add(WeakReference(container))
            container.onLoadFailed(AdError(1002))
            return
        }
        loadQueue.add(WeakReference(container))
        container.context?.let { setContextRef(WeakReference(it)) }
        // Проверяем, находится ли экран в состоянии паузы
        val isPaused = container.isPaused()
        // A placeholder is shown only on an active screen with some waterfall or bidding unit to
        // load from, so the container has content while the request runs.
        if (!isPaused && (!getWaterfall().getAds().isEmpty() ||
                    getBidding().units.isNotEmpty())) {
            val lastPage = manager.lastPageAd
            if (lastPage != null) showLastPage(lastPage, container)
        }
        resetState()
        startRequest()
    }

    override fun failRequest(errorCode: Int) {
        super.failRequest(errorCode)
        // With a last-page ad, matching containers get it and stay queued; without one, they get
        // the error code and may drop out.
        val lastPage = getManager()?.lastPageAd
        if (lastPage != null) {
            dispatchQueue(3, lastPage)
        } else dispatchQueue(0, AdError(errorCode))
    }

    /**
     * Takes over the other banner controller's waiting containers; each live one goes through
     * loadInto, which checks size and manager again, and cleared references are skipped.
     */
    override fun destroy(controller: AdRequestController) {
        super.destroy(controller)
        if (controller is BannerController) {
            while (true) {
                val ref = controller.loadQueue.removeFirstOrNull() ?: break
                val old = ref.get() ?: continue
                loadInto(old, null)
            }
        }
    }

    /**
     * Serves from the head of the queue: containers that no longer match are told they were
     * removed, and the first matching one either shows the picked ad or is requeued. An empty
     * queue only logs that no receiver was found.
     */
    override fun resetAndNotify() {
        super.resetAndNotify()
        while (true) {
            val ref = loadQueue.removeFirstOrNull()
            if (ref == null) {
                log("Loaded but listener of Banner Container is not found")
                return
            }
            val view = ref.get() ?: continue
            if (view.size == adSize && view.manager == getManager()) {
                val banner = pickAd(true) as? ViewMediationAd
                if (banner != null) {
                    if (banner.createView() != null) {
                        showInContainer(banner, view)
                        // Other containers are still waiting, so another load starts for the next
                        // one.
                        if (loadQueue.isNotEmpty()) {
                            resetState()
                            startRequest()
                        }
                        return
                    } else banner.apply {
                        logError("Show failed: view is Null")
                        errorMessage = "View is Null"
                        scheduleRetry(2 * 60_000L, 3)
                        disposeSafely()
                    }
                } else logWarning("Loaded invalid banner")
                // Requeues the container at the tail and starts a new request, so it waits for the
                // next ad.
                loadInto(view, null)
                return
            } else {
                logWarning("Invalid view removed from queue with size " +
                        "${view.size} and manager ${view.manager.managerId}")
                view.onRemovedFromQueue()
            }
        }
    }
}
