/*
 * Contract for a screen that shows premium dialogs: it exposes the premium presenter and
 * navigator, toggles content, progress and loading, reloads, and opens the ask-premium dialog or
 * the login screen.
 */
package callbacks

import android.view.View
import androidx.fragment.app.Fragment
import dialogs.PremiumDialog
import mail.BaseMailPresenter
import premium.PremiumUserActions

interface PremiumDialogHost {
    val presenter: PremiumUserActions
    fun getNavigator(): BaseMailPresenter?
    fun isPremium(): Boolean
    fun getRootView(): View
    fun setContentVisible(isVisible: Boolean)
    fun setProgressVisible(isVisible: Boolean)
    fun setLoadingEnabled(isEnabled: Boolean)
    fun reload()
    /**
     * The result is nullable, so callers must handle no dialog being created.
     */
    fun createDialog(fragment: Fragment): PremiumDialog?
    fun showAskPremiumDialog(replaceCurrent: Boolean, headline: String? = null, subline: String? = null)
    fun dismissDialog()
    fun getTitle(): CharSequence?
    fun openLoginScreen(replaceCurrent: Boolean, domain: String?)
}
