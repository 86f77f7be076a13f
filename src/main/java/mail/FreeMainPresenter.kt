/*
 * Opens a mailbox and loads its inbox through the REST client with RxJava, delivering each result
 * on the main thread. loadMailbox opens the mailbox, stores the returned token, builds and times a
 * mailbox table, and hands that table to the CreateMailboxListener. loadInbox reads the mailbox
 * and token from AppConfig, which is where loadMailbox saves the token. Message parsing moves into
 * a coroutine scope on the IO dispatcher, and the result is shown back on Main. Every subscription
 * goes into the CompositeDisposable shared with the base presenter.
 */
package mail

import android.content.Context
import app.callback.FreeCallbackWrapper
import app.callback.RestApiFactory
import com.renrario.pro.api.models.answers.new_free.GetMailboxWrapper
import com.renrario.pro.api.models.answers.new_free.GetMessagesWrapper
import contract.MailListeners
import contract.PremiumUserActions
import app.settings.UnauthorizedChecker
import com.renrario.pro.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.autofill.hints.AppConfig
import app.autofill.hints.Logger
import utils.MailUtils
import app.autofill.hints.SaveLogicUtils
import java.util.Calendar

class FreeMainPresenter(
    context: Context,
    apiClient: RestApiFactory.RestApiClient,
    mailListListeners: MailListeners,
    private var listener: CreateMailboxListener,
    disposable: CompositeDisposable
) : BaseMailPresenter(context, apiClient, mailListListeners, disposable), PremiumUserActions, MailListView {
    /**
     * This is a plain Job, not a supervisor job, so a coroutine that fails here cancels the whole
     * scope and any later launches in it.
     */
    val scope: CoroutineScope

    init {
        scope = CoroutineScope(Job() + Dispatchers.IO)
    }

    fun getListener(): CreateMailboxListener {
        return listener
    }

    override fun onEmailChanged(email: String?) {}

    /**
     * The request uses the mailbox and token stored in AppConfig; the email argument is only used
     * for logging and is passed to showInbox.
     */
    override fun loadInbox(email: String) {
        Logger.d(TAG, "getInboxList $email")
        showInboxLoading(true)
        val observable = apiClient.getMessages(AppConfig.getMailbox(context), AppConfig.getToken(context))
        disposable.add(observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : FreeCallbackWrapper<GetMessagesWrapper>(context) {

                override fun onFailure(t: Throwable) {
                    Logger.d(FreeCallbackWrapper.TAG, "onError")
                    t.printStackTrace()
                    // An unauthorized reply clears the stored config before onUnauthorized runs.
                    // Any other failure goes to the shared error handling.
                    if (UnauthorizedChecker.isUnauthorized(t)) {
                        AppConfig.clear(context)
                        onUnauthorized()
                    } else {
                        handleError(t)
                    }
                    // Both failure branches hide the inbox loading state after the error has been
                    // handled.
                    showInboxLoading(false)
                }

                override fun onNetworkError(t: Throwable) {
                    showInboxLoading(false)
                    showNetworkError()
                }

                // observeOn puts this callback on the main thread, so parsing is moved to IO to
                // keep it off that thread.
                override fun onNext(mails: GetMessagesWrapper) {
                    Logger.d(FreeCallbackWrapper.TAG, "getInboxList onNext")
                    scope.launch(Dispatchers.IO) {
                        val messages = MailUtils.parseMessages(mails)
                        // Switches back to Main so showInbox and showInboxLoading run on the same
                        // thread as the other callbacks.
                        withContext(Dispatchers.Main) {
                            showInbox(email, messages)
                            showInboxLoading(false)
                        }
                        // withContext suspends, so this line is logged only after the inbox has
                        // been shown.
                        Logger.d(FreeCallbackWrapper.TAG, "getInboxList finish")
                    }
                }

                override fun onComplete() {}
            }))
    }

    /**
     * On success the listener gets onMailboxSaved, on a network error onRetry, and on any other
     * failure onError, so the listener chooses the next step.
     */
    override fun loadMailbox(email: String?) {
        showMailboxLoading(true)
        val observable = apiClient.openMailbox(email)
        disposable.add(observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : FreeCallbackWrapper<GetMailboxWrapper>(context) {

                override fun onFailure(t: Throwable) {
                    Logger.d(FreeCallbackWrapper.TAG, "onError")
                    t.printStackTrace()
                    showMailboxLoading(false)
                    listener.onError(t)
                }

                override fun onNetworkError(t: Throwable) {
                    showMailboxLoading(false)
                    listener.onRetry()
                }

                override fun onNext(wrapper: GetMailboxWrapper) {
                    Logger.d(FreeCallbackWrapper.TAG, "onNext")
                    showMailboxLoading(false)
                    // The token is saved before the table is built, so it is stored even when the
                    // mailbox check below fails.
                    AppConfig.saveToken(context, wrapper.token)
                    Logger.d(FreeCallbackWrapper.TAG, "before save database")
                    // Without a mailbox in the reply, or a table for it, the listener gets the
                    // error and listener.onMailboxSaved is not called.
                    val table = wrapper.mailbox?.let { MailUtils.getMailboxTable(context, it) }
                        ?: return listener.onError(IllegalStateException(context.getString(R.string.error_message_unknown)))
                    // Records the current time together with the value from
                    // MailUtils.getLastUpdate on the table before the listener sees it.
                    SaveLogicUtils.updateMailboxTimes(
                        context,
                        table,
                        Calendar.getInstance().timeInMillis,
                        MailUtils.getLastUpdate()
                    )
                    Logger.d(FreeCallbackWrapper.TAG, "after save database")
                    listener.onMailboxSaved(table)
                }
            }))
    }

    companion object {

        private val TAG = FreeMainPresenter::class.java.getSimpleName()
    }
}
