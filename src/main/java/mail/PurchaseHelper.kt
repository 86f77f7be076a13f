/*
 * Both purchase kinds take one path. A request body is built from the purchase's first product id
 * and its token, and verify runs the call on an IO thread and delivers on the main thread. The
 * subscription is added to accountSession, so the owner can dispose of it. A non-null error in the
 * answer counts as a refusal, just like an HTTP or network failure.
 */
package mail

import android.app.Application
import app.autofill.hints.AdNetworkChecker
import app.callback.CallbackWrapper
import app.callback.RestApiFactory
import io.reactivex.disposables.CompositeDisposable
import billing.Purchase
import com.renrario.pro.api.models.answers.EmptyResultWrapper
import com.renrario.pro.api.models.requests.RemoveAdBody
import com.renrario.pro.api.models.requests.RemoveAdSubscriptionBody
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Has the back end verify a store purchase; once it has, ads are removed and the listener gets
 * the purchase. A refusal or a failed request reaches onRemoveAdRequestFailed.
 */
class PurchaseHelper(
    private val application: Application,
    private val apiClient: RestApiFactory.RestApiClient,
    private val listener: RemoveAdListener,
    private val accountSession: CompositeDisposable
) : PurchaseProcessor {

    /**
     * Only the first product id is sent, and first() throws if the purchase lists none.
     */
    override fun processInAppPurchase(purchase: Purchase, developerPayload: String?) = verify(
        purchase, apiClient.removeAd(RemoveAdBody(purchase.productIds().first(), purchase.purchaseToken, developerPayload))
    )

    override fun processSubscriptionPurchase(purchase: Purchase) = verify(
        purchase, apiClient.removeAdSubscription(RemoveAdSubscriptionBody(purchase.productIds().first(), purchase.purchaseToken))
    )

    private fun verify(purchase: Purchase, request: Observable<EmptyResultWrapper>) {
        accountSession.add(request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : CallbackWrapper<EmptyResultWrapper>(true, application) {
                override fun onNext(t: EmptyResultWrapper) {
                    // The back end refused: ads stay on and the listener only learns of the
                    // failure.
                    if (t.error != null) {
                        listener.onRemoveAdRequestFailed()
                        return
                    }
                    // The ad-free flag is stored before the listener is called, so the listener
                    // already sees ads as removed.
                    AdNetworkChecker.setAdRemoved(application, true)
                    listener.onAdPurchase(purchase)
                }

                // Completion needs no action; every outcome is handled in onNext or in the failure
                // callbacks.
                override fun onComplete() {}

                // HTTP failures and network errors both end in the same onRemoveAdRequestFailed
                // call.
                override fun onFailure(httpException: Throwable) = listener.onRemoveAdRequestFailed()

                override fun onNetworkError(throwable: Throwable) = listener.onRemoveAdRequestFailed()
            }))
    }
}
