package app.dialog

import android.view.Gravity
import androidx.fragment.app.DialogFragment

/** The private-domain details in a message dialog; OK returns RESULT_OK to the target fragment. */
class PrivateDomainInfoDialog : MessageDialog() {

    companion object {
        fun newInstance(title: String?, message: String): DialogFragment = PrivateDomainInfoDialog().apply {
            arguments = BaseAdDialog.createArguments(title, message, false, false, true, false, Gravity.CENTER_VERTICAL, false)
        }
    }
}
