/*
 * Two house ads built from app-supplied content: a full-screen dialog ad and a banner view ad.
 * Each is set up against the waterfall with a price of 0.0 and a NetworkInfo carrying only a
 * network name. Each is marked ready in its constructor. Both render through the same clickable
 * headline view, which reports the click and then opens the content's destination URL.
 */
package com.cleversolutions.lastpagead

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.widget.TextView
import com.cleversolutions.ads.AdType
import com.cleversolutions.ads.LastPageAdContent
import com.cleversolutions.ads.mediation.MediationAd
import com.cleversolutions.ads.mediation.ViewMediationAd
import com.cleversolutions.internal.mediation.NetworkInfo
import com.cleversolutions.internal.mediation.Waterfall

/**
 * The app's house ad in full screen: a dialog with its headline; a tap opens its destination,
 * closing the dialog closes the ad (and completes a rewarded one).
 */
internal class LastPageFullscreenAd(private val content: LastPageAdContent, waterfall: Waterfall) : MediationAd() {

    init {
        // The waterfall is passed as the ad's sink. NetworkInfo has an empty label, so its
        // placement is just "LastPage".
        setup(waterfall.type, waterfall, 0.0, NetworkInfo("LastPage"))
        markReady()
    }

    /**
     * The content is already in hand, so a load reports success at once.
     */
    override fun loadAd() = postLoaded()

    override fun doShow() {
        val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.setContentView(createLastPageView(activity, content, this))
        // This runs on any dismissal, including Back. Completion is reported before the ad is
        // scheduled for disposal.
        dialog.setOnDismissListener {
            notifyCompleted()
            scheduleDispose()
        }
        dialog.show()
        notifyShown()
    }
}

/**
 * The app's house ad in a banner container.
 */
internal class LastPageAd(
    private val viewContext: Context?,
    private val content: LastPageAdContent,
    waterfall: Waterfall,
    size: com.cleversolutions.ads.AdRequestParams
) : ViewMediationAd() {
    /**
     * This caches the view, so repeated createView calls return the same TextView instead of
     * building a new one.
     */
    private var view: TextView? = null

    init {
        setup(AdType.Banner, waterfall, 0.0, NetworkInfo("LastPage"))
        this.size = size
        markReady()
    }

    override fun createView(): TextView? {
        // The context passed in is used when there is one; otherwise the ad's own context is used.
        return view ?: createLastPageView(viewContext ?: context, content, this).also {
            it.layoutParams = createLayoutParams()
            view = it
        }
    }
}

private fun createLastPageView(context: Context, content: LastPageAdContent, ad: MediationAd) =
    TextView(context).apply {
        text = content.headline
        gravity = Gravity.CENTER
        setOnClickListener {
            // The click is reported before the intent is tried, so it counts even when no app can
            // open the URL.
            ad.onAdClicked()
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(content.destinationURL))
                // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that
                // is not an Activity.
                if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                ad.logError("No app opens ${content.destinationURL}")
            }
        }
    }
