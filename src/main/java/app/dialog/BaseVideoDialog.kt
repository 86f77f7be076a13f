package app.dialog

import android.content.Context
import androidx.fragment.app.DialogFragment
import app.autofill.hints.AnalyticsTracker
import callbacks.FragmentVisibilityListener
import callbacks.RowListener
import com.google.firebase.analytics.FirebaseAnalytics

/** Base of the video dialog: whom it reports to (the opener's row listener, else the host) and its action log. */
abstract class BaseVideoDialog : DialogFragment() {

    var rowListener: RowListener? = null
    var visibilityListener: FragmentVisibilityListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        visibilityListener = context as? FragmentVisibilityListener
    }

    fun trackAction(action: String) {
        AnalyticsTracker.logEvent(FirebaseAnalytics.getInstance(requireContext()), FirebaseAnalytics.Event.SELECT_CONTENT,
            FirebaseAnalytics.Param.CONTENT_TYPE, action)
    }
}
