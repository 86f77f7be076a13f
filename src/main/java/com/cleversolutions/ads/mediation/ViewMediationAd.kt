/*
 * Base for ad units shown as a view. It tracks the requested size and its standard size code,
 * builds layout params from them, and counts as ready only when createView() returns a view.
 * Dispose and shown notifications from MediationAd become no-ops, and a show failure goes down the
 * load failure path instead, where onLoadFailed keeps a view ad that has content from being
 * disposed. Removing a destroyed view from its parent happens on the main thread through
 * onDestroyTarget.
 */
package com.cleversolutions.ads.mediation

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import com.cleversolutions.ads.AdRequestParams
import java.util.concurrent.atomic.AtomicBoolean

abstract class ViewMediationAd(var retainView: Boolean = true)
    : MediationAd() {

    val viewShown = AtomicBoolean(false)

    fun setViewShown(value: Boolean) {
        viewShown.set(value)
    }

    var sizeId: Int = -1
        private set

    /**
     * Every assignment recomputes sizeId.
     */
    var size: AdRequestParams = AdRequestParams.BANNER
        set(value) {
            field = value
            updateSizeId()
        }

    // Code of the matching standard size: 0, 1, 2 or -1 for none
    fun updateSizeId() {
        // Compares size.toStandard(), not size itself, against the three standard sizes.
        sizeId = when (size.toStandard()) {
            AdRequestParams.BANNER -> 0
            AdRequestParams.LEADERBOARD -> 1
            AdRequestParams.MEDIUM_RECTANGLE -> 2
            else -> -1
        }
    }

    fun createLayoutParams(): ViewGroup.LayoutParams {
        val context = this.context
        // Width always follows size; height is capped at MEDIUM_RECTANGLE's height when size is
        // taller.
        return ViewGroup.LayoutParams(
            size.widthPixels(context),
            if (size.height > AdRequestParams.MEDIUM_RECTANGLE.height)
                AdRequestParams.MEDIUM_RECTANGLE.heightPixels(context)
            else size.heightPixels(context)
        )
    }

    fun createRelativeLayoutParams(): RelativeLayout.LayoutParams {
        val context = this.context
        // A recognised sizeId uses the standard size's pixels; -1 uses size itself.
        val layoutSize = when (sizeId) {
            0 ->
                AdRequestParams.BANNER
            1 ->
                AdRequestParams.LEADERBOARD
            2 ->
                AdRequestParams.MEDIUM_RECTANGLE
            else -> size
        }
        return RelativeLayout.LayoutParams(
            layoutSize.widthPixels(context),
            layoutSize.heightPixels(context)
        )
    }

    abstract fun createView(): View?

    open fun onViewHidden() {}

    @WorkerThread
    override fun isReady(): Boolean {
        // createView() is called on every check, and a null view makes markLoaded treat the load
        // as failure 1001.
        return super.isReady() && createView() != null
    }

    override fun scheduleDispose() {
    }

    @WorkerThread
    open fun onBackgroundLoad() {}

    override fun notifyShown() {
    }

    @MainThread
    open fun onHide() {
        onViewHidden()
    }

    @MainThread
    override fun onDestroyTarget(target: Any) {
        if (target is View) {
            (target.parent as? ViewGroup)?.let {
                // Removes the view returned by createView(), not target itself, from target's
                // parent.
                it.removeView(createView())
                logInfo("View removed from parent on Destroy")
            }
        }
    }

    @MainThread
    open fun performShow() {
        doShow()
    }

    override fun loadAd() {
        // Stub
    }

    override fun doShow() {
        // Stub
    }

    override fun onShowFailed(error: String) {
        // This goes through onLoadFailed with code 0, which for a view ad that has content skips
        // dispose and the content and only tells the load sink.
        onAdFailedToLoad(error, 0)
    }
}
