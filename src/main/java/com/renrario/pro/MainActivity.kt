package com.renrario.pro

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.ads.AdViewModel
import app.autofill.hints.AdNetworkChecker
import app.autofill.hints.AppConfig
import app.autofill.hints.LicenseChecker
import app.binding.ActivityMainBinding
import app.callback.RestApiFactory
import callbacks.DismissListener
import callbacks.FragmentVisibilityListener
import callbacks.IndexListener
import callbacks.PremiumDialogHost
import com.renrario.pro.api.models.answers.ExtendedMail
import com.renrario.pro.db.MailboxTable
import contract.MailListeners
import dialogs.PremiumDialog
import mail.BaseMailPresenter
import mail.BaseMainActivity
import mail.CreateMailboxListener
import mail.FreeMainPresenter
import mail.MailCallbacks
import mailbox.MailboxFragment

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
        FreeMainPresenter(this, RestApiFactory.create2(this), this, mailboxListener, accountSession)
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
    }

    override fun onStart() {
        super.onStart()
        state.active = true
    }

    override fun onStop() {
        state.active = false
        super.onStop()
    }

    override fun onFragmentVisibilityChanged(fragment: Fragment, isVisible: Boolean) {
        val transaction = supportFragmentManager.beginTransaction()
        if (isVisible) transaction.replace(R.id.main_container, fragment) else transaction.remove(fragment)
        transaction.commit()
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

    override fun showAskPremiumDialog(replaceCurrent: Boolean, headline: String?, subline: String?) {
        if (replaceCurrent) dismissDialog()
        showMessageDialog(headline, subline.orEmpty())
    }

    override fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }

    override fun onIndexSelected(index: Int) {}

    override fun onIndexChanged(index: Int) {}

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

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        val adManager = (application as ApplicationClass).adManager
        adViewModel.interstitialEvent.observe(this) { it?.show(this) }
        adViewModel.interstitialShowEvent.observe(this) { adManager.loadInterstitialAd(this, null) }
        adViewModel.rewardAdEvent.observe(this) { it.ad.show(this, it.listener) }
        adViewModel.adCallbackEvent.observe(this) { adManager.loadRewardedAd(this, it) }
        adViewModel.rewardRequestEvent.observe(this) { adViewModel.processWatchRewarded(it) }
        if (AdNetworkChecker.isAdsEnabled(this)) {
            if (AdNetworkChecker.isIronSource(this)) adViewModel.setupIronRewarded()
            adViewModel.preloadAd()
        }
        adViewModel.initAds()
    }

    override fun onRestart() {
        super.onRestart()
        if (AdNetworkChecker.isAdsEnabled(this)) adViewModel.showInterstitialOnMainScreen()
    }

    /** Whether a main screen is started; the mailbox service leaves the work to it then. */
    class State {
        @Volatile
        var active = false

        fun isActive() = active
    }

    companion object {
        val state = State()
    }
}
