/*
 * Decides at launch whether to verify a stored mailbox token or to request a new mailbox, and
 * leaves for the main screen once the presenter reports success. The presenter drives the flow. It
 * calls back into this activity as the view and router, and into the createMailbox listener. Any
 * error stops the progress bar and shows a non-cancelable dialog whose only action runs start
 * again from the token check.
 */
package com.renrario.pro

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.autofill.hints.AdCounterStore
import app.binding.ImageProgressBinding
import app.callback.RestApiFactory
import app.splash.FreeSplashPresenter
import app.splash.SplashRouter
import app.splash.SplashView
import com.renrario.pro.api.models.answers.ApiError
import com.renrario.pro.api.models.answers.DomainExpire
import com.renrario.pro.api.models.answers.ExtendedMail
import com.renrario.pro.db.MailboxTable
import io.reactivex.disposables.CompositeDisposable
import mail.CreateMailboxListener
import retrofit2.Response

/**
 * The launcher: verifies the stored mailbox and loads its inbox, or opens a new mailbox when there
 * is none or it is refused; then opens the main screen.
 */
class SplashActivity : AppCompatActivity(), SplashView, SplashRouter {
    /**
     * This is shared with the presenter so its subscriptions are disposed together in onDestroy.
     */
    private val disposable = CompositeDisposable()
    private lateinit var binding: ImageProgressBinding
    private lateinit var presenter: FreeSplashPresenter

    /** Apart from the activity, whose own onStart is its lifecycle's. */
    private val createMailbox = object : CreateMailboxListener {
        // The stored session is cleared before a new mailbox is requested.
        override fun onStart() {
            AdCounterStore.Session.clear(this@SplashActivity)
            openCreateMailbox()
        }

        override fun onFinish() = presenter.inboxList()
        override fun onRetry() = showLoadError()
        override fun onMailboxSaved(table: MailboxTable?) = openInbox()
        override fun onError(throwable: Throwable) = showError(throwable.message ?: getString(R.string.error_message_unknown))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash)
        // The presenter must exist before start runs, because start calls into it.
        presenter = FreeSplashPresenter(this, RestApiFactory.create(this), this, createMailbox, disposable)
        start()
    }

    override fun onDestroy() {
        disposable.dispose()
        super.onDestroy()
    }

    private fun start() {
        binding.progressBar.visibility = View.VISIBLE
        val token = AdCounterStore.Session.getMailboxToken(this)
        // With no stored token, a new mailbox is requested. Otherwise the presenter checks the
        // stored one.
        if (token == null) openCreateMailbox() else presenter.onEmailChanged(token)
    }

    override fun openCreateMailbox() = presenter.loadMailbox(null)

    override fun openInbox() {
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing the splash screen keeps Back on the main screen from returning here.
        finish()
    }

    /**
     * The loaded inbox data is not used here; a successful inbox only opens the main screen.
     */
    override fun showInbox(data: Map<String, List<ExtendedMail>>) = openInbox()

    override fun showLoadError() = showError(getString(R.string.error_network_connection))

    override fun showHttpError(response: Response<*>) = showError(getString(R.string.error_text) + " " + response.code())

    override fun showApiError(data: ApiError) = showError(data.message ?: getString(R.string.error_message_unknown))

    /**
     * API warnings take the same path as errors, so they also block with the retry dialog.
     */
    override fun showApiWarning(data: ApiError) = showApiError(data)

    override fun showDomainExpiry(domains: List<DomainExpire>) {}

    /** The error, with a retry that starts over. */
    private fun showError(message: String) {
        binding.progressBar.visibility = View.INVISIBLE
        // The dialog cannot be cancelled, so the user's only way out is the retry.
        AlertDialog.Builder(this).setMessage(message).setCancelable(false)
            .setPositiveButton(R.string.error_try_again) { _, _ -> start() }.show()
    }
}
