package app.dialog

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import callbacks.PremiumDialogHost

/** Base of the premium offer dialogs: the screen that shows them, and its progress. */
open class BaseDialogFragment : DialogFragment() {
    var premiumHost: PremiumDialogHost? = null
    var appActivity: AppCompatActivity? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        premiumHost = context as? PremiumDialogHost
        appActivity = context as? AppCompatActivity
    }

    /** Shows the host's progress while work started here runs; [message] is announced for accessibility. */
    fun showProgress(message: String) {
        premiumHost?.setProgressVisible(true)
        view?.announceForAccessibility(message)
    }
}
