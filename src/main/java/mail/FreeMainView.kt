package mail

import contract.PremiumUserActions

/**
 * A view contract that adds a loading toggle to the premium-user actions.
 */
interface FreeMainView : PremiumUserActions {

    fun showLoading(show: Boolean)
}
