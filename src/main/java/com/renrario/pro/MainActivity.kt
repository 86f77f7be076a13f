package com.renrario.pro

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.ads.AdViewModel
import app.autofill.hints.AdCounterStore
import app.autofill.hints.AdNetworkChecker
import app.autofill.hints.AppConfig
import app.autofill.hints.LicenseChecker
import app.binding.ActivityMainBinding
import app.dialog.VideoDialog
import app.callback.RestApiFactory
import callbacks.DismissListener
import callbacks.FragmentVisibilityListener
import callbacks.IndexListener
import callbacks.PremiumDialogHost
import com.amazon.device.iap.model.PurchaseResponse
import com.renrario.pro.api.models.answers.ExtendedMail
import com.renrario.pro.billing.amazon.AmazonBillingLifecycle
import com.renrario.pro.db.MailboxTable
import contract.MailListeners
import dialogs.PremiumDialog
import mail.BaseMailPresenter
import mail.BaseMainActivity
import mail.CreateMailboxListener
import mail.FreeMainPresenter
import mail.MailCallbacks
import mailbox.MailboxFragment
import signin.SignInService
import com.renrario.pro.services.MainScreenState
import com.renrario.pro.viewmodel.RemoveAdViewModel
import ui.mailbox.TrialDialog

/**
 * The main screen: hosts the inbox and the screens after it, and owns the free mailbox presenter,
 * whose view calls go to the screen shown.
 */
open class MainActivity : BaseMainActivity(), FragmentVisibilityListener, PremiumDialogHost, IndexListener,
    MailCallbacks, DismissListener, MailListeners {

    private lateinit var binding: ActivityMainBinding
    private var dialog: AlertDialog? = null
    private var loadingEnabled = true

    override val presenter: FreeMainPresenter by lazy {
        FreeMainPresenter(this, RestApiFactory.create(this), this, mailboxListener, accountSession)
    }

    /** Opening a mailbox (after the stored one was refused): a new one loads its inbox. */
    private val mailboxListener = object : CreateMailboxListener {
        override fun onStart() {}
        override fun onFinish() {}
        override fun onRetry() = showNetworkMessage()
        override fun onMailboxSaved(table: MailboxTable?) = reload()
        override fun onError(throwable: Throwable) = showErrorMessage(throwable.message ?: getString(R.string.error_message_unknown))
    }

    private val screen get() = supportFragmentManager.findFragmentById(R.id.main_container) as? MailListeners

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        if (savedInstanceState == null) onFragmentVisibilityChanged(MailboxFragment.Factory.create(), true)
        lifecycle.addObserver(billing)
        // The premium offer notification opens this screen with the offer asked for.
        if (savedInstanceState == null && intent.getBooleanExtra("extra_show_premium_offer", false)) showAskPremiumDialog(false)
    }

    /** Shows [fragment] in place of the screen shown, which Back brings back; the first screen, or one shown in place of its like, has none before it. */
    override fun onFragmentVisibilityChanged(fragment: Fragment, isVisible: Boolean) {
        val transaction = supportFragmentManager.beginTransaction()
        if (isVisible) transaction.replace(R.id.main_container, fragment) else transaction.remove(fragment)
        val shown = supportFragmentManager.findFragmentById(R.id.main_container)
        if (shown != null && shown.javaClass != fragment.javaClass) transaction.addToBackStack(null)
        transaction.commit()
    }

    /** The navigation: each item opens the screen it names, through the host method that screen's callers use. */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_private_domains -> onIndexChanged(8)
            R.id.menu_premium_offer -> showAskPremiumDialog(false)
            R.id.menu_video_hint -> VideoDialog.newInstance().show(supportFragmentManager, VideoDialog::class.java.name)
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun showInbox(email: String, mails: Map<String, List<ExtendedMail>>) {
        screen?.showInbox(email, mails)
        if (AdNetworkChecker.isAdsEnabled(this)) adViewModel.showInterstitialInbox()
    }

    override fun showLoading(show: Boolean) {
        screen?.showLoading(show)
    }

    override fun showMessage(message: String) {
        screen?.showMessage(message)
    }

    private fun showNetworkMessage() = showMessage(getString(R.string.error_network_connection))

    override fun getNavigator(): BaseMailPresenter = presenter

    override fun isPremium(): Boolean = LicenseChecker.isPremium(this)

    override fun getRootView(): View = binding.root

    override fun setContentVisible(isVisible: Boolean) {
        binding.root.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    override fun setProgressVisible(isVisible: Boolean) = showLoading(isVisible)

    override fun setLoadingEnabled(isEnabled: Boolean) {
        loadingEnabled = isEnabled
    }

    /** Loads the inbox of the stored mailbox again, unless the screen shown turned loading off. */
    override fun reload() {
        if (loadingEnabled) presenter.loadInbox(AppConfig.getMailbox(this))
    }

    override fun createDialog(fragment: Fragment): PremiumDialog? = null

    /** The premium offer: the trial dialog, whose purchase goes to [billing]. */
    override fun showAskPremiumDialog(replaceCurrent: Boolean, headline: String?, subline: String?) {
        if (replaceCurrent) dismissDialog()
        TrialDialog.newInstance().show(supportFragmentManager, TrialDialog::class.java.name)
    }

    override fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
        (supportFragmentManager.findFragmentByTag(TrialDialog::class.java.name) as? DialogFragment)?.dismissAllowingStateLoss()
    }

    override val billing: AmazonBillingLifecycle get() = (application as ApplicationClass).billing()

    override fun onIndexSelected(index: Int) {}

    /** The screen chosen by its index: 8 is the private domains. */
    override fun onIndexChanged(index: Int) {
        if (index == 8) onFragmentVisibilityChanged(app.domains.PrivateDomainsFragment.create(), true)
    }

    /**
     * Sign-in (its stand-in signs the user in at once): the session is kept, and the domain to add
     * is handed back to the private domains screen, which opens its DNS setup.
     */
    override fun openLoginScreen(replaceCurrent: Boolean, domain: String?) {
        if (replaceCurrent) dismissDialog()
        AdCounterStore.Session.saveSession(this, SignInService.signIn())
        supportFragmentManager.setFragmentResult("extra_private_domain_key", bundleOf("extra_private_domain" to domain))
    }

    override fun onClose() = dismissDialog()

    override fun onDismissed() = reload()

    fun showError(title: String, msg: String) = showMessageDialog(title, msg)

    fun showErrorMessage(message: String) = showError(getString(R.string.error_text), message)

    fun showMessageDialog(title: String?, message: String) {
        dialog = AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
    }

    /**
     * Ads: the view model's events are shown here. The interstitial counts each return to the main
     * screen and each inbox shown; a reward request is answered by showing the rewarded ad.
     */
    val adViewModel: AdViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application))[AdViewModel::class.java]
    }

    /** Has the back end verify the store's receipts: verified, ads go (a subscription makes premium). */
    val removeAdViewModel: RemoveAdViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application))[RemoveAdViewModel::class.java]
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        val adManager = (application as ApplicationClass).adManager
        adViewModel.interstitialEvent.observe(this) { it?.show(this) }
        adViewModel.interstitialShowEvent.observe(this) { adManager.showInterstitialAd(this, null) }
        adViewModel.rewardAdEvent.observe(this) { it.ad.show(this, it.listener) }
        adViewModel.adCallbackEvent.observe(this) { adManager.showRewardedAd(this, it) }
        adViewModel.rewardRequestEvent.observe(this) { adViewModel.processWatchRewarded(it) }
        if (AdNetworkChecker.isAdsEnabled(this)) {
            if (AdNetworkChecker.isIronSource(this)) adViewModel.setupIronRewarded()
            adViewModel.preloadAd()
        }
        adViewModel.initAds()
        // The store's receipts (on every resume) and its answer to a purchase, which ends the purchase's progress.
        billing.purchaseUpdatesData.observe(this) { removeAdViewModel.removeAd(it?.receipts.orEmpty()) }
        billing.purchaseResponseData.observe(this) {
            setProgressVisible(false)
            if (it?.requestStatus == PurchaseResponse.RequestStatus.SUCCESSFUL) removeAdViewModel.removeAd(listOf(it.receipt))
        }
    }

    override fun onRestart() {
        super.onRestart()
        if (AdNetworkChecker.isAdsEnabled(this)) adViewModel.showInterstitialOnMainScreen()
    }

    init {
        lifecycle.addObserver(state)
    }

    companion object {
        /** Whether the main screen is in front (the periodic mailbox check reads it). */
        val state = MainScreenState()
    }
}
