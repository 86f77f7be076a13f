package mail

import android.content.Context
import app.callback.RestApiFactory
import com.renrario.pro.R
import com.renrario.pro.api.models.answers.ExtendedMail
import contract.MailListeners
import io.reactivex.disposables.CompositeDisposable

/** Base of the main-screen presenters: the outcomes of their requests, shown through [mailListListeners]. */
abstract class BaseMailPresenter(
    val context: Context,
    val apiClient: RestApiFactory.RestApiClient,
    private val mailListListeners: MailListeners,
    val disposable: CompositeDisposable
) : MailListView {

    fun showInboxLoading(show: Boolean) = mailListListeners.showLoading(show)

    fun showMailboxLoading(show: Boolean) = mailListListeners.showLoading(show)

    fun showProgress(show: Boolean) = mailListListeners.showLoading(show)

    /** The stored mailbox was refused (and forgotten): a new one is opened. */
    fun onUnauthorized() = loadMailbox(null)

    fun handleError(t: Throwable) = mailListListeners.showMessage(t.message ?: context.getString(R.string.error_message_unknown))

    fun showNetworkError() = mailListListeners.showMessage(context.getString(R.string.error_network_connection))

    fun showInbox(email: String, messages: Map<String, List<ExtendedMail>>) = mailListListeners.showInbox(email, messages)
}
