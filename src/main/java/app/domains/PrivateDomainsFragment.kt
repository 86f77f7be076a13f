/*
 * Shows the user's private domain as one card, filled from the first entry of the fetched list,
 * and drives adding, DNS verification and deletion. onCreateView inflates the binding, wires the
 * buttons and builds a PrivateDomainsPresenter with this fragment as its DomainsView, loading the
 * list unless the user is a guest. Dialogs open with this fragment as target and a request code,
 * and onActivityResult chains their results: add leads to login or DNS settings, and DNS success
 * stores the domain and reloads. Deletion runs: confirm dialog, presenter delete, onDomainDeleted,
 * a 500 ms delay, animation and sound, then removeDomain.
 */
package app.domains

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResultListener
import app.autofill.hints.AppConfig
import app.autofill.hints.EmailDomainParser
import app.autofill.hints.Logger
import app.binding.DomainRefreshBase
import app.callback.RestApiFactory
import app.dialog.MessageDialog
import app.dialog.PrivateDomainInfoDialog
import app.domain.AddDomainDialog
import app.domain.DnsSettingDialog
import com.renrario.pro.R
import com.renrario.pro.api.models.answers.ApiError
import com.renrario.pro.api.models.answers.PrivateDomain
import com.renrario.pro.db.DomainTable
import mail.PremiumMainPresenterImpl
import ui.mailbox.BaseFragment

class PrivateDomainsFragment : BaseFragment(), DomainsView {

    /**
     * Set in onCreateView; as a lateinit, reading it before then throws.
     */
    private lateinit var binding: DomainRefreshBase

    /**
     * Built in onCreateView with this fragment as its view; retry, a saved DNS setting and a
     * confirmed delete all go through it.
     */
    private lateinit var userActionsListener: DomainsUserActions
    /**
     * Set only by showDomains, to the first entry of a non-empty list; a confirmed delete (request
     * 3) deletes this domain.
     */
    private var selectedDomain: PrivateDomain? = null
    /**
     * Null until a list arrives and replaced by an empty list after a removal; onAddDomain and
     * setLoading branch on it.
     */
    private var privateDomains: ArrayList<PrivateDomain>? = null
    /**
     * Mirrors the last setLoading call so that the menu's add action can be ignored during a load.
     */
    private var loading: Boolean = false
    /**
     * Null if MediaPlayer.create fails or after onDestroyView releases it, hence the safe calls.
     */
    private var sfxPlayer: MediaPlayer? = null

    companion object {
        private val TAG = PrivateDomainsFragment::class.java.simpleName

        fun create(): PrivateDomainsFragment {
            return PrivateDomainsFragment()
        }
    }

    /**
     * Called once from onCreateView, right after the binding is inflated.
     */
    private fun bindListeners() {
        binding.addDomainButton.setOnClickListener { onAddClicked(it) }
        binding.domainItem.deleteButton.setOnClickListener { onDeleteClicked(it) }
        binding.errorLayout.retryButton.setOnClickListener { onRetryClicked(it) }
    }

    private fun onAddClicked(view: View) {
        onAddDomain()
    }

    /**
     * The card's delete button opens the confirmation without animation.
     */
    private fun onDeleteClicked(view: View) = showDeleteDialog(false)

    private fun onRetryClicked(view: View) {
        userActionsListener.loadDomains()
    }

    /**
     * Runs 500 ms after onDomainDeleted, posted on the fragment's handler.
     */
    private fun onDomainRemovedDelayed(domain: String) {
        playRemovalAnimation(domain)
    }

    /**
     * Reports the error under this screen's analytics name; key is forced non-null, so callers
     * must pass one.
     */
    private fun showApiError(error: ApiError, key: String?) {
        AppConfig.handleApiError(
            mainActivity,
            error,
            getString(R.string.analytics_screen_name_private_domains),
            key!!
        )
    }

    /**
     * Casts the navigation listener's presenter to PremiumMainPresenterImpl; any other presenter
     * type makes the cast throw.
     */
    private fun hideProgress() {
        (navigationListener!!.presenter as PremiumMainPresenterImpl).showProgress(false)
    }

    /**
     * Request code 1 sends the dialog's result to onActivityResult, where the returned
     * extra_domain leads to login or DNS settings.
     */
    private fun showAddDomainDialog() {
        val dialog = AddDomainDialog.newInstance()
        dialog.setTargetFragment(this, 1)
        dialog.show(mainActivity!!.supportFragmentManager, AddDomainDialog::class.java.simpleName)
    }

    /**
     * Confirming returns request code 3 with RESULT_OK, which deletes selectedDomain through the
     * presenter.
     */
    private fun showDeleteDialog(animated: Boolean) {
        val dialog = MessageDialog.create(
            mainActivity!!,
            getString(R.string.private_domain_delete_message),
            null,
            animated
        )
        dialog.setTargetFragment(this, 3)
        dialog.show(mainActivity!!.supportFragmentManager, MessageDialog::class.java.simpleName)
    }

    /**
     * Shown instead of the add dialog when a domain is already listed, or when DNS settings cancel
     * with code 4037; confirming it (request 4) opens help.
     */
    private fun showInfoDialog() {
        val dialog = PrivateDomainInfoDialog.newInstance(null, getString(R.string.private_domain_details))
        dialog.setTargetFragment(this, 4)
        dialog.show(
            mainActivity!!.supportFragmentManager,
            PrivateDomainInfoDialog::class.java.simpleName
        )
    }

    /**
     * Called after the DNS dialog returns OK and the domain row has been inserted.
     */
    private fun showSuccessMessage() {
        mainActivity!!.showMessageDialog(null, resources.getString(R.string.domain_saved_message))
    }

    /**
     * Example: a null list (not loaded, or guest) or a list of size 0 opens the add dialog; a list
     * with one or more domains opens the info dialog instead.
     */
    private fun onAddDomain() {
        privateDomains?.let {
            if (it.size == 0)
                showAddDomainDialog()
            else
                showInfoDialog()
        } ?: showAddDomainDialog()
    }

    /**
     * Swaps the card for the delete animation and plays the sound; the local list and table change
     * only once the animation ends, in removeDomain.
     */
    private fun playRemovalAnimation(domain: String) {
        binding.domainItem.domainCard.visibility = View.INVISIBLE
        binding.domainItem.deleteAnimation.visibility = View.VISIBLE
        // Only this removal's listener stays: an earlier one would remove its domain again.
        binding.domainItem.deleteAnimation.removeAllAnimatorListeners()
        binding.domainItem.deleteAnimation.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                removeDomain(domain)
            }
        })
        // No sound plays if the player could not be created or has been released.
        sfxPlayer?.start()
        binding.domainItem.deleteAnimation.playAnimation()
    }

    /**
     * The 500 ms delay comes before the animation starts; the domain name is carried through to
     * removeDomain for the local table removal.
     */
    override fun onDomainDeleted(domain: String) {
        Logger.debug(TAG, "onDomainDeleted " + domain)
        handler.postDelayed({ onDomainRemovedDelayed(domain) }, 500)
    }

    /**
     * Loading hides the content and card and shows progress; once it ends, the card shows only
     * while a domain is listed. The error layout is hidden here but never shown again when loading ends.
     */
    override fun setLoading(loading: Boolean) {
        this.loading = loading
        binding.contentGroup.visibility = if (loading) View.GONE else View.VISIBLE
        binding.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
        // Example: with loading false and privateDomains null or empty the card is INVISIBLE,
        // keeping its space; with loading true it is GONE.
        binding.domainItem.domainCard.visibility =
            if (loading) View.GONE else if (privateDomains.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        if (loading) binding.errorLayout.errorContainer.visibility = View.GONE
    }

    /**
     * Only index 0 is displayed, so with several domains the rest are kept in privateDomains but
     * not shown; domainList must be non-null, as its size is read with !!.
     */
    override fun showDomains(domainList: ArrayList<PrivateDomain>?) {
        privateDomains = domainList
        Logger.debug(TAG, "privateDomains size " + privateDomains!!.size)
        when {
            privateDomains!!.size > 0 -> {
                selectedDomain = privateDomains!![0]
                binding.domainItem.domainCard.visibility = View.VISIBLE
                binding.domainItem.domainName.text = selectedDomain!!.domain
                binding.domainItem.mailboxesCount.text = selectedDomain!!.mailboxesCount.toString()
                binding.domainItem.mailsCount.text = selectedDomain!!.mailsCount.toString()

                Logger.debug(TAG, "status " + selectedDomain!!.status)
            }
            else -> {
                binding.domainItem.domainCard.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Clears local state instead of reloading: the emptied list makes the next add open the add
     * dialog, and the shared progress indicator is hidden.
     */
    fun removeDomain(domain: String) {
        binding.domainItem.domainCard.visibility = View.INVISIBLE
        binding.domainItem.deleteAnimation.visibility = View.INVISIBLE
        privateDomains = ArrayList()
        hideProgress()
        // Normalized the same way as the insert for request 2, so the row stored there is the one
        // removed.
        domainDao.removeDomain(AppConfig.normalizeDomain(domain))
    }

    /**
     * Unlike setLoading(false), this shows the error layout, whose retry button calls loadDomains
     * again.
     */
    override fun showEmptyState() {
        binding.domainItem.domainCard.visibility = View.INVISIBLE
        binding.contentGroup.visibility = View.GONE
        binding.errorLayout.errorContainer.visibility = View.VISIBLE
    }

    /**
     * Reached from the add dialog's result for non-guests and from the extra_private_domain_key
     * fragment result; its result returns as request 2.
     */
    fun showDnsSettingsDialog(domain: String?) {
        Logger.debug(TAG, "showDnsSettingsDialog " + domain)
        val dialog = DnsSettingDialog.newInstance(domain)
        dialog.setTargetFragment(this, 2)
        dialog.show(mainActivity!!.supportFragmentManager, DnsSettingDialog::class.java.simpleName)
    }

    override fun showGetDomainsError(apiError: ApiError) {
        showApiError(apiError, "getdomains")
    }

    // Request codes: 1 add domain, 2 DNS settings, 3 delete confirmation, 4 info dialog
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.debug(TAG, "request " + requestCode + "result " + resultCode)
        // Only RESULT_OK and RESULT_CANCELED are handled; any other result code is ignored.
        when (resultCode) {
            Activity.RESULT_OK -> when (requestCode) {
                1 -> {
                    // data must be present on OK; guests are sent to login with the domain, other
                    // users to DNS settings.
                    val domain = data!!.getStringExtra("extra_domain")
                    if (AppConfig.isGuest(requireContext()))
                        navigationListener!!.openLoginScreen(false, domain = domain)
                    else
                        showDnsSettingsDialog(domain)
                }
                2 -> {
                    val domain = data!!.getStringExtra("extra_domain")
                    // The domain is stored locally as external and dns_verified before the list is
                    // reloaded through the presenter.
                    domainDao.insert(
                        DomainTable(
                            AppConfig.normalizeDomain(domain!!),
                            null,
                            "external",
                            "dns_verified"
                        )
                    )
                    showSuccessMessage()
                    userActionsListener.loadDomains()
                }
                3 -> {
                    // Needs selectedDomain set, that is, a non-empty list shown before the dialog
                    // was confirmed.
                    userActionsListener.deleteDomain(selectedDomain!!.domain)
                }
                4 -> {
                    EmailDomainParser.openHelp(requireContext())
                }
            }
            // Only a cancelled DNS dialog is examined; without data nothing happens, and a missing
            // error extra reads as 0, which matches no branch.
            Activity.RESULT_CANCELED -> when (requestCode) {
                2 -> {
                    data?.let {
                        val error = data.getIntExtra("extra_error_code", 0)
                        when (error) {
                            // Codes other than these three produce no message.
                            4037 -> showInfoDialog()
                            4046 -> {
                                mainActivity!!.showErrorMessage(getString(R.string.verification_attempted))
                            }
                            4091 -> {
                                mainActivity!!.showErrorMessage(getString(R.string.invalid_domain))
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.mail_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated first because bindListeners and every view callback read the binding.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_domains, container, false)
        bindListeners()
        setHasOptionsMenu(true)
        // A new presenter is made with each view, with this fragment passed as its DomainsView.
        userActionsListener = PrivateDomainsPresenter(
            requireContext(),
            RestApiFactory.create(requireContext()),
            this,
            mainActivity!!.provideRepository()
        )
        // Guests get no initial load, so privateDomains stays null and add opens the add dialog.
        if (!AppConfig.isGuest(requireContext())) {
            userActionsListener.loadDomains()
        }
        sfxPlayer = MediaPlayer.create(context, R.raw.tin)
        sfxPlayer?.setVolume(0.21f, 0.21f)
        // A domain delivered under extra_private_domain_key by another fragment goes straight to
        // the DNS settings dialog.
        setFragmentResultListener("extra_private_domain_key") { _, bundle ->
            val result = bundle.getString("extra_private_domain")
            Logger.debug(TAG, "result $result")
            showDnsSettingsDialog(result)
        }
        return binding.root
    }

    /**
     * The add action does nothing while loading is true but still reports the item as handled;
     * home goes back and other items fall through.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_add_mailbox -> {
                if (!loading)
                    onAddDomain()
                true
            }
            android.R.id.home -> {
                requireActivity().onBackPressed()
                true
            }
            else -> {
                false
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The player is made with each view, so it goes with it.
        sfxPlayer?.release()
        sfxPlayer = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume: passes index 8 to the event listener, turns off navigation loading
        // and shows the action bar.
        eventListener?.onIndexSelected(8)
        navigationListener!!.setLoadingEnabled(false)
        mainActivity!!.supportActionBar?.show()
    }

    /**
     * Same reporting path as showApiError, with the fixed key domain.delete.
     */
    override fun showDeleteError(apiError: ApiError) {
        AppConfig.handleApiError(
            mainActivity,
            apiError,
            getString(R.string.analytics_screen_name_private_domains),
            "domain.delete"
        )
    }
}
