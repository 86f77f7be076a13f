/*
 * Sends requests to list and delete private domains for the current session through the REST
 * client, and reports each outcome to the DomainsView. Each call first sets the view to loading
 * and runs the request on the io scheduler. Results arrive on the Android main thread, where
 * onNext, onNetworkError and onFailure clear loading before they show domains, an error or the
 * empty state. Every subscription goes into the shared CompositeDisposable, where the owner can
 * dispose of them together.
 */
package app.domains

import android.content.Context
import app.autofill.hints.Logger
import app.autofill.hints.Session
import app.callback.CallbackWrapper
import app.callback.RestApiFactory
import io.reactivex.disposables.CompositeDisposable
import com.google.android.gms.common.internal.Preconditions
import com.renrario.pro.R
import com.renrario.pro.api.models.answers.ApiError
import com.renrario.pro.api.models.answers.EmptyResultWrapper
import com.renrario.pro.api.models.answers.GetPrivateDomainsWrapper
import com.renrario.pro.api.models.requests.DeletePrivateDomainBody
import com.renrario.pro.api.models.requests.GetPrivateDomainBody
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Loads and deletes the private domains and updates the view as required.
 */
class PrivateDomainsPresenter(val context: Context,
                              private val apiClient: RestApiFactory.RestApiClient,
                              val emailViewListener: DomainsView,
                              private val disposable: CompositeDisposable) : DomainsUserActions {

  /**
   * Construction fails at once if any dependency is null, so later callbacks can use them without
   * checks.
   */
  init {
    Preconditions.checkNotNull(emailViewListener, "emailViewListener cannot be null!")
    Preconditions.checkNotNull(apiClient, "apiClient cannot be null")
    Preconditions.checkNotNull(disposable, "disposable cannot be null!")
    Preconditions.checkNotNull(context, "mainActivity cannot be null!")

  }

  override fun loadDomains() {
    emailViewListener.setLoading(true)

    // The session is read from the context on the calling thread, before the request is
    // subscribed.
    val getEmailRequest = GetPrivateDomainBody(Session.getSession(context))
    disposable.add(apiClient.getPrivateDomains(getEmailRequest)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(object : CallbackWrapper<GetPrivateDomainsWrapper>(context) {

          override fun onNext(response: GetPrivateDomainsWrapper) {

            //loading done
            Logger.log(TAG, "onNext")
            emailViewListener.setLoading(false)

            // A null error counts as success, and the result's domains list is passed to the view
            // as it is.
            if (response.error == null) {
              emailViewListener.showDomains(response.result!!.domains)
            } else {
              emailViewListener.showGetDomainsError(response.error)
            }

          }

          // A network error shows the empty state instead of an error message, so the user sees no
          // error text for it.
          override fun onNetworkError(e: Throwable) {
            emailViewListener.setLoading(false)
            emailViewListener.showEmptyState()
          }

          override fun onFailure(e: Throwable) {
            Logger.log(TAG, "onError")
            e.printStackTrace()

            emailViewListener.setLoading(false)

            // A local failure is wrapped as an ApiError with code -1 and the localized
            // unknown-error text, so the view always gets an ApiError.
            emailViewListener.showGetDomainsError(ApiError(-1, context.getString(R.string.error_message_unknown)))
          }

          override fun onComplete() {
            Logger.log(TAG, "getDomains onComplete")
          }
        }))
  }

  override fun deleteDomain(domain: String?) {
    emailViewListener.setLoading(true)

    val session = Session.getSession(context)
    // domain must not be null; a null throws here before any request is sent.
    val delRequest = DeletePrivateDomainBody(session, domain!!)
    // This uses the same scheduler and disposal pattern as loadDomains, with EmptyResultWrapper as
    // the response type.
    disposable.add(apiClient.deletePrivateDomain(delRequest)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(object : CallbackWrapper<EmptyResultWrapper>(context) {

          override fun onNext(response: EmptyResultWrapper) {

            //loading done
            Logger.log(TAG, "onNext")
            emailViewListener.setLoading(false)

            if (response.error == null) {
              // The same domain that was passed in is reported back on success.
              emailViewListener.onDomainDeleted(domain)
            } else {
              // The server's error object is passed through to the view unchanged.
              emailViewListener.showDeleteError(response.error)
            }

          }

          override fun onNetworkError(e: Throwable) {
            emailViewListener.setLoading(false)
            // This matches loadDomains: a network error during a delete also shows the empty
            // state.
            emailViewListener.showEmptyState()
          }

          override fun onFailure(e: Throwable) {
            Logger.log(TAG, "onError")
            e.printStackTrace()

            emailViewListener.setLoading(false)

            emailViewListener.showDeleteError(ApiError(-1, context.getString(R.string.error_message_unknown)))
          }

          override fun onComplete() {
            Logger.log(TAG, "getDomains onComplete")
          }
        }))
  }

  companion object {
    /**
     * The simple class name labels every log line written by both request flows.
     */
    val TAG: String = PrivateDomainsPresenter::class.java.simpleName
  }
}
