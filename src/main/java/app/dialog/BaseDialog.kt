package app.dialog

import android.content.Context
import androidx.fragment.app.DialogFragment
import com.renrario.pro.MainActivity

/** Base of the app's form dialogs: the main screen they are shown on, while attached. */
abstract class BaseDialog : DialogFragment() {
    var mainActivity: MainActivity? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mainActivity = context as? MainActivity
    }

    override fun onDetach() {
        super.onDetach()
        mainActivity = null
    }
}
