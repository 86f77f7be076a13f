package dialogs

import androidx.fragment.app.DialogFragment

/** A dialog of the premium screens; the host makes one around a fragment. */
open class PremiumDialog : DialogFragment()
