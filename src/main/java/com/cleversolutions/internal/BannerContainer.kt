package com.cleversolutions.internal

import android.content.Context
import android.widget.FrameLayout
import com.cleversolutions.ads.AdCallback
import com.cleversolutions.ads.AdError
import com.cleversolutions.ads.AdManager
import com.cleversolutions.ads.AdRequestParams
import com.cleversolutions.ads.android.CAS
import com.cleversolutions.basement.CancellableRunnable
import com.cleversolutions.basement.ThreadDispatcher
import com.cleversolutions.internal.content.BannerContent
import com.cleversolutions.internal.mediation.AdManagerImpl

/**
 * The view an app places for banners of one size: load() asks the manager for an ad, the
 * winning network's view is shown inside, and a new ad is asked for every refresh interval.
 */
class BannerContainer(
    context: Context,
    val manager: AdManager,
    val size: AdRequestParams
) : FrameLayout(context) {

    var callback: AdCallback? = null
    private var content: BannerContent? = null
    private var refreshTask: CancellableRunnable? = null

    fun load() {
        refreshTask?.cancel()
        (manager as? AdManagerImpl)?.requestBanner(this, content)
    }

    fun destroy() {
        refreshTask?.cancel()
        ThreadDispatcher.runOnMain {
            content?.destroy()
            content = null
            removeAllViews()
        }
    }

    internal fun showContent(next: BannerContent) = ThreadDispatcher.runOnMain {
        next.callback = callback
        if (next.attachTo(this)) {
            if (content !== next) content?.destroy()
            content = next
            refreshTask?.cancel()
            refreshTask = ThreadDispatcher.runOnMainDelayed(CAS.settings.refreshInterval * 1000L) { load() }
        }
    }

    internal fun onLoadFailed(error: AdError) {
        val callback = callback ?: return
        ThreadDispatcher.runOnMain { callback.onShowFailed(error.message) }
    }

    /** A container that shows nothing yet stays queued for the next loaded ad. */
    internal fun shouldKeepWaiting() = content == null

    internal fun onRemovedFromQueue() = load()

    internal fun isPaused() = AppLifecycle.isPaused()

    internal fun onAttachFailed() {
        InternalLogger.w("Banner view could not be attached to the container")
    }
}
