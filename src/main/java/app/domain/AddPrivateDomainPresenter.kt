/*
 * Connects a DomainView to the REST client for adding a private domain. addDomain first puts the
 * view into loading, then builds an AddDomainBody from the stored session token and the domain.
 * The call runs on the io scheduler and its callbacks arrive on the main thread. Every callback
 * that ends the request clears loading first and then routes to one view method: onDomainAdded,
 * onError or showGenericError.
 */
package app.domain

import android.content.Context
import io.reactivex.disposables.CompositeDisposable
import app.autofill.hints.AdCounterStore
import app.autofill.hints.Logger
import app.callback.CallbackWrapper
import app.callback.RestApiFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.google.android.gms.common.internal.Preconditions
import com.renrario.pro.R
import com.renrario.pro.api.models.answers.AddPrivateDomainWrapper
import com.renrario.pro.api.models.answers.ApiError
import com.renrario.pro.api.models.requests.AddDomainBody
import io.reactivex.Observable

/**
 * Sends one add-private-domain request per addDomain call and reports the outcome to the view; the
 * subscription is registered with the CompositeDisposable passed as disposable.
 */
class AddPrivateDomainPresenter(context: Context, apiClient: RestApiFactory.RestApiClient,
                                emailViewListener: DomainView, disposable: CompositeDisposable) : DomainActionsListener {

    var view: DomainView
        private set
    private var apiClient: RestApiFactory.RestApiClient
    private var disposable: CompositeDisposable
    var context: Context
        private set

    /**
     * checkNotNull returns each argument unchanged or throws on null, so a missing dependency
     * fails at construction rather than on first use.
     */
    init {
        view = Preconditions.checkNotNull(emailViewListener, "emailViewListener cannot be null!")
        this.apiClient = Preconditions.checkNotNull(apiClient, "apiClient cannot be null")
        this.disposable = Preconditions.checkNotNull(disposable, "disposable cannot be null!")
        this.context = Preconditions.checkNotNull(context, "mainActivity cannot be null!")
    }

    /**
     * The domain must be non-null; the !! below throws after setLoading(true) has already run.
     */
    override fun addDomain(domain: String?) {
        view.setLoading(true)

        val session: String = AdCounterStore.Session.getToken(context)

        val body = AddDomainBody(session, domain!!)


        // The request runs on an io thread while observeOn moves the callbacks to the main thread,
        // because they update views.
        val observable: Observable<AddPrivateDomainWrapper> = apiClient
                .addPrivateDomain(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        // Once the owner disposes the CompositeDisposable, this subscription is cancelled and none
        // of the callbacks below run.
        disposable.add(observable.subscribeWith(object : CallbackWrapper<AddPrivateDomainWrapper>(context) {

            public override fun onNext(getPrivateDomainsWrapper: AddPrivateDomainWrapper) {
                Logger.debug(TAG, "onNext")

                view.setLoading(false)

                // A null error is treated as success, and the result is passed on as it stands,
                // even if it is null.
                if (getPrivateDomainsWrapper.error == null) {
                    view.onDomainAdded(getPrivateDomainsWrapper.result)

                } else {
                    view.onError(getPrivateDomainsWrapper.error)

                }
            }

            public override fun onFailure(e: Throwable) {
                Logger.debug(TAG, "onError")
                e.printStackTrace()

                view.setLoading(false)

                // A failure is mapped to an ApiError with code -1 and a localized unknown-error
                // message, so the view handles it through the same onError path as server errors.
                val errorMessage: String = context.getString(R.string.error_message_unknown)
                view.onError(ApiError(-1, errorMessage))
            }

            // A network error carries no ApiError, so the view only gets the generic retry
            // message.
            override fun onNetworkError(e: Throwable) {
                view.setLoading(false)
                view.showGenericError()
            }

            // Only logs, because onNext has already cleared the loading state.
            override fun onComplete() {
                Logger.debug(TAG, "getDomains onComplete")
            }
        }))
    }

    companion object {
        val TAG: String = AddPrivateDomainPresenter::class.java.simpleName
    }
}
