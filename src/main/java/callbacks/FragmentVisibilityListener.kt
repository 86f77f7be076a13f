/*
 * Callback reporting a fragment together with whether it is now visible.
 */
package callbacks

import androidx.fragment.app.Fragment

interface FragmentVisibilityListener {
    fun onFragmentVisibilityChanged(fragment: Fragment, isVisible: Boolean)
}
