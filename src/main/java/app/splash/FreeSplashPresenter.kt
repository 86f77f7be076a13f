/*
 * Runs the splash screen's server calls for a free mailbox: checking a mailbox, fetching its inbox
 * and opening a new one. Each call is an RxJava request that runs on the IO scheduler and reports
 * on the main thread. Each subscription goes into the caller's CompositeDisposable, and its
 * FreeCallbackWrapper splits the outcome into onNext, onFailure and onNetworkError, which forward
 * to SplashView or CreateMailboxListener. The mailbox id and token live in AdCounterStore.Session,
 * and loadMailbox saves a new token there. When the server rejects the stored session, inboxList
 * clears it and falls back to loadMailbox(null).
 */
package app.splash

import android.content.Context
import app.autofill.hints.AdCounterStore
import app.autofill.hints.AppConfig
import app.autofill.hints.Logger
import app.autofill.hints.SaveLogicUtils
import app.callback.FreeCallbackWrapper
import app.callback.RestApiFactory
import app.settings.UnauthorizedChecker
import com.google.android.gms.common.internal.Preconditions.checkNotNull
import com.google.firebase.analytics.FirebaseAnalytics
import com.renrario.pro.R
import com.renrario.pro.api.models.answers.ApiError
import com.renrario.pro.api.models.answers.new_free.GetMailboxWrapper
import com.renrario.pro.api.models.answers.new_free.GetMessagesWrapper
import com.renrario.pro.api.models.answers.new_free.VerifyMailboxWrapper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mail.CreateMailboxListener
import mail.MailListView
import retrofit2.HttpException
import java.util.Calendar

/**
 * Free logic for Splash Activity.
 */
class FreeSplashPresenter(
        context: Context,
        restApiClient: RestApiFactory.RestApiClient,
        splashView: SplashView,
        viewFreeCreateMailbox: CreateMailboxListener,
        disposable: CompositeDisposable) : SplashPresenter, MailListView {

    private val apiClient: RestApiFactory.RestApiClient = checkNotNull(restApiClient, "restApiClient cannot be null")

    private val splashView: SplashView = checkNotNull(splashView, "splashView cannot be null!")

    private val createMailboxView: CreateMailboxListener = checkNotNull(viewFreeCreateMailbox, "splashView cannot be null!")

    /**
     * The caller owns this container, and every request below is added to it, so disposing it
     * cancels pending requests and their callbacks together.
     */
    private var disposables: CompositeDisposable = checkNotNull(disposable, "disposable cannot be null!")

    var context: Context = checkNotNull(context, "mainActivity cannot be null!")

    private var analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    /**
     * Only the inbox onNext uses this scope, and that launch overrides the dispatcher with
     * Default.
     */
    val scope = CoroutineScope(Job() + Dispatchers.IO)

    /**
     * Verify a Mailbox by the user email
     */
    override fun onEmailChanged(email: String?) {
        // The request runs on the IO scheduler and the callbacks below run on the main thread, so
        // the listener can update views directly.
        val observable = apiClient.verifyMailbox(email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        disposables.add(observable
                .subscribeWith(object : FreeCallbackWrapper<VerifyMailboxWrapper>(context) {
                    override fun onFailure(e: Throwable) {
                        Logger.log(FreeCallbackWrapper.TAG, "verifyMailbox onError")
                        e.printStackTrace()
                        // Only an unauthorized failure calls onStart. Every other failure, a
                        // network error and a success all end in onFinish.
                        if (UnauthorizedChecker.isUnauthorized(e)) {
                            createMailboxView.onStart()
                        } else {
                            createMailboxView.onFinish()
                        }
                    }

                    override fun onNetworkError(e: Throwable) {
                        e.printStackTrace()
                        createMailboxView.onFinish()
                    }

                    override fun onNext(result: VerifyMailboxWrapper) {
                        createMailboxView.onFinish()
                    }

                })
        )
    }

    override fun inboxList() {
        // Sends the mailbox id and token stored in the session, which loadMailbox saves after a
        // successful open.
        val observable = apiClient.getMessages(AdCounterStore.Session.getMailboxId(context), AdCounterStore.Session.getMailboxToken(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        disposables.add(
                observable.subscribeWith(object : FreeCallbackWrapper<GetMessagesWrapper>(context) {
                    override fun onFailure(e: Throwable) {
                        Logger.log(FreeCallbackWrapper.TAG, "getInboxList onError")
                        e.printStackTrace()
                        // On an unauthorized reply the stored session is dropped and
                        // loadMailbox(null) opens a new mailbox. Its outcome goes to
                        // createMailboxView, not to splashView.
                        if (UnauthorizedChecker.isUnauthorized(e)) {
                            AdCounterStore.Session.clear(context)
                            loadMailbox(null)
                        } else if (e is HttpException) {
                            // An HttpException that carries no response shows no error at all.
                            val response = e.response()
                            if (response != null) {
                                splashView.showHttpError(response)
                            }
                        } else {
                            // Any other failure (a reply that can't be read) shows the unknown error.
                            splashView.showApiError(ApiError(null, null))
                        }
                    }

                    override fun onNetworkError(e: Throwable) {
                        splashView.showLoadError()
                    }

                    override fun onNext(mails: GetMessagesWrapper) {
                        Logger.log(FreeCallbackWrapper.TAG, "onNext")
                        // Grouping and both saves run off the main thread, in order: domains
                        // first, then mails. The inbox is shown only after both have finished.
                        scope.launch(Dispatchers.Default) {
                            val data = AppConfig.groupByDomain(mails)
                            AppConfig.saveDomains(
                                    context,
                                    data,
                                    false)
                            AppConfig.saveMailsToDatabase(
                                    context,
                                    data)
                            // The view is updated on the main thread
                            withContext(Dispatchers.Main) {
                                splashView.showInbox(data)
                            }
                        }
                    }

                }))
    }

    /**
     * Save Mailbox to Local DB
     */
    override fun loadMailbox(email: String?) {
        // The email may be null, as it is when inboxList falls back here after an unauthorized
        // reply.
        val observableResult = apiClient.openMailbox(email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        disposables.add(observableResult
                .subscribeWith(object : FreeCallbackWrapper<GetMailboxWrapper>(context) {
                    override fun onFailure(e: Throwable) {
                        Logger.log(FreeCallbackWrapper.TAG, "createMailbox onError")
                        e.printStackTrace()
                        createMailboxView.onError(e)
                    }

                    override fun onNetworkError(e: Throwable) {
                        e.printStackTrace()
                        createMailboxView.onRetry()
                    }

                    override fun onNext(result: GetMailboxWrapper) {
                        Logger.log(FreeCallbackWrapper.TAG, "onNext")
                        // The token is stored before the mailbox is checked, so it stays saved
                        // even when the error return below is taken.
                        AdCounterStore.Session.saveToken(context, result.token)
                        Logger.log(FreeCallbackWrapper.TAG, "before save database")
                        // Without a mailbox in the reply, or a table for it, the listener gets the error.
                        val mailboxTable = result.mailbox?.let { AppConfig.getOrCreateMailbox(context, it) }
                                ?: return createMailboxView.onError(IllegalStateException(context.getString(R.string.error_message_unknown)))
                        // Stamps the mailbox with the current wall-clock time and
                        // AppConfig.currentSyncTime() before the listener is told that it was
                        // saved.
                        SaveLogicUtils.updateMailboxTimes(
                                context,
                                mailboxTable,
                                Calendar.getInstance().timeInMillis,
                                AppConfig.currentSyncTime())
                        Logger.log(FreeCallbackWrapper.TAG, "after save database")
                        createMailboxView.onMailboxSaved(mailboxTable)
                    }

                }))
    }

}
