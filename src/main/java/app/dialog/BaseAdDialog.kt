package app.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import app.autofill.hints.AnalyticsTracker
import callbacks.RowListener
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Base of the message dialogs: title, message and layout flags come from [createArguments]; the
 * subclass binds its views, the optional inbox-ad content and the buttons.
 */
abstract class BaseAdDialog : DialogFragment(), View.OnClickListener {
    var rowListener: RowListener? = null
    var titleText: String? = null
    var messageText: String? = null
    var isGapEnabled = true
    var isDividerEnabled = false
    private var gapVisibility = View.GONE
    private var action: String? = null

    /** Whether the dialog carries the inbox ad as its content; without it the buttons sit in the top row. */
    val isMainContentVisible get() = requireArguments().getBoolean(INBOX_WITH_AD)

    abstract fun clearContent()
    abstract fun addContent(view: View)
    abstract fun showContent()
    abstract fun hideContent()
    abstract fun onLoadingChanged(loading: Boolean)

    fun saveGapVisibility(visibility: Int) {
        gapVisibility = visibility
    }

    fun getDefaultGapVisibility(): Int = gapVisibility

    /** Reads the texts and flags; the gravity and width go to the dialog's window. */
    fun applyArguments() {
        val args = requireArguments()
        titleText = args.getString(TITLE)
        messageText = args.getString(MESSAGE)
        isGapEnabled = args.getBoolean(GAP)
        isDividerEnabled = args.getBoolean(LINE)
        dialog?.window?.setGravity(args.getInt(GRAVITY))
        if (args.getBoolean(FULL_WIDTH)) dialog?.window?.setLayout(-1, -2)
    }

    /** The button chosen, for [recordResult]. */
    fun trackAction(action: String) {
        this.action = action
    }

    /** Logs the answer (the button tracked last) as an analytics event. */
    fun recordResult() = AnalyticsTracker.logEvent(FirebaseAnalytics.getInstance(requireContext()),
        FirebaseAnalytics.Event.SELECT_CONTENT, FirebaseAnalytics.Param.CONTENT_TYPE, action)

    companion object {
        private const val TITLE = "title"
        private const val MESSAGE = "message"
        private const val FULL_WIDTH = "full_width"
        private const val GAP = "gap"
        private const val LINE = "line"
        private const val GRAVITY = "gravity"
        private const val INBOX_WITH_AD = "inbox_with_ad"

        fun createArguments(title: String?, message: String?, isFullWidth: Boolean, isButtonsHorizontal: Boolean,
                            isGap: Boolean, isLine: Boolean, gravity: Int, isInboxWithAd: Boolean): Bundle {
            val bundle = Bundle()
            bundle.putString(TITLE, title)
            bundle.putString(MESSAGE, message)
            bundle.putBoolean(FULL_WIDTH, isFullWidth)
            bundle.putBoolean(GAP, isGap)
            bundle.putBoolean(LINE, isLine)
            bundle.putInt(GRAVITY, gravity)
            bundle.putBoolean(INBOX_WITH_AD, isInboxWithAd)
            return bundle
        }
    }
}
