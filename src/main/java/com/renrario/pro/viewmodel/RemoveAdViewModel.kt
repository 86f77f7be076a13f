/*
 * Drives ad removal. removeAd picks a purchase, checks the stored ad-removed flag, and passes the
 * purchase to PurchaseHelper as either an in-app or a subscription purchase. PurchaseHelper
 * reports back through the RemoveAdListener callbacks, onAdPurchase and onRemoveAdRequestFailed,
 * and both clear the in-progress flag. Results reach observers through three LiveData fields set
 * with postValue, so the callbacks may run on any thread. The CompositeDisposable is shared with
 * PurchaseHelper and is cleared when the view model is cleared.
 */
package com.renrario.pro.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import app.callback.RestApiFactory
import billing.Purchase
import billing.PurchaseVerifier
import com.amazon.device.iap.model.Receipt
import com.google.firebase.crashlytics.FirebaseCrashlytics
import mail.PurchaseHelper
import mail.PurchaseProcessor
import mail.RemoveAdListener
import io.reactivex.disposables.CompositeDisposable
import app.autofill.hints.AdNetworkChecker
import app.autofill.hints.AppConfig
import app.autofill.hints.FeatureGate
import app.autofill.hints.LicenseChecker
import app.autofill.hints.Logger
import app.autofill.hints.PrefsUtils

class RemoveAdViewModel(app: Application) : AndroidViewModel(app), RemoveAdListener, LifecycleObserver {

    //region VARIABLES
    private val application: Application = app
    /**
     * Set when a request starts and cleared only by the two listener callbacks, so a second
     * removeAd call in the meantime sends no duplicate request.
     */
    private var requestInProgress: Boolean = false
    /**
     * Handed to PurchaseHelper at init, so its subscriptions are the ones onCleared disposes.
     */
    private var accountSession = CompositeDisposable()
    private val purchaseHelper: PurchaseProcessor
    /**
     * Posted by onAdPurchase with the purchase PurchaseHelper reports, which may be null.
     */
    val adPurchase: MutableLiveData<Purchase> = MutableLiveData()
    /**
     * Void holds no value, so observers get only the event; null is the only value ever posted.
     */
    val removeAdFailed: MutableLiveData<Void> = MutableLiveData()
    val adRemoved: MutableLiveData<Boolean> = MutableLiveData()
    //endregion

    companion object {
        private val TAG = RemoveAdViewModel::class.java.simpleName
    }


    //region INIT
    init {
        // Passes this as the RemoveAdListener, so PurchaseHelper's results arrive in the overrides
        // below.
        purchaseHelper = PurchaseHelper(
            this.application,
            RestApiFactory.createPapiApiWithLogs(getApplication<Application>(), false), this, accountSession
        )
    }
    //endregion INIT

    //region PURCHASE
    private fun pickPurchase(purchaseInApp: Purchase?, purchaseSubs: Purchase?): Purchase? {
        // The in-app purchase wins when present. Otherwise the subscription is used, and if both
        // are absent the result is null.
        var purchase: Purchase?
        purchase = purchaseInApp
        if (purchase == null) {
            purchase = null
            if (purchaseSubs != null) {
                purchase = purchaseSubs
            }
        }
        return purchase
    }
    //endregion PURCHASE

    //region REMOVE AD

    override fun onRemoveAdRequestFailed() {
        requestInProgress = false
        Logger.log(TAG, "onRemoveAdRequestFailed")
        // A subscription was stored before its request: unverified, it opens no premium gate.
        PrefsUtils.remove(application, LicenseChecker.PURCHASE)
        removeAdFailed.postValue(null)
    }

    override fun onAdPurchase(purchase: Purchase?) {
        requestInProgress = false
        Logger.log(
            TAG, "adPurchase==null " + (purchase == null)
        )
        adPurchase.postValue(purchase)
    }


    /** The store's receipts: its first one-time purchase and its first subscription, as PurchaseVerifier tells them. */
    fun removeAd(receipts: List<Receipt>) {
        // partition puts the receipts that hold a subscription product first, so subs gets the
        // matching ones and inApp the rest. For example, one subscription receipt and two one-time
        // receipts give one entry in subs and two in inApp.
        val (subs, inApp) = receipts.map { Purchase(listOf(it.sku), it.receiptId) }
            .partition { PurchaseVerifier.containsSubscriptionProduct(it.productIds()) }
        removeAd(inApp.firstOrNull(), subs.firstOrNull())
    }

    fun removeAd(purchaseInApp: Purchase?, purchaseSubs: Purchase?) {
        Logger.log(
            TAG,
            "removeAd, is purchaseInApp null =  " + (purchaseInApp == null)
                    + " purchaseSubs null " + (purchaseSubs == null)
        )
        val purchase = pickPurchase(purchaseInApp, purchaseSubs)
        Logger.log(TAG, "removeAd, isAdRemoved=  " + AdNetworkChecker.isAdRemoved(application))
        // An already-removed flag ends the call at once, even if a purchase was given.
        if (AdNetworkChecker.isAdRemoved(application)) {
            adRemoved.postValue(true)
        } else if (purchase != null) {
            Logger.log(TAG, "purchase!=null")
            Logger.log(TAG, "isAdRemoveRequestInProcess  $requestInProgress")
            if (!requestInProgress) {
                Logger.log(TAG, "start request")
                requestInProgress = true
                // False tells observers that removal is pending until a callback arrives.
                adRemoved.postValue(false)
                val firebaseCrashlytics = FirebaseCrashlytics.getInstance()
                val appConfig = AppConfig
                firebaseCrashlytics.log(
                    "receiptAdRemove != null, is Amazon " + appConfig.isAmazon(
                        getApplication<Application>()
                    )
                )
                // In-app handling needs both checks to fail. first() throws if the purchase has no
                // product ids; purchases built from receipts always have exactly one.
                if (!PurchaseVerifier.isSubscriptionProduct(purchase.productIds()
                        .first()) && !PurchaseVerifier.containsSubscriptionProduct(
                        purchase.productIds()
                    )
                ) {
                    purchaseHelper.processInAppPurchase(purchase, null)
                } else {
                    // Stored before the request is sent; onRemoveAdRequestFailed removes it again
                    // if the request fails.
                    FeatureGate.storePurchase(application, purchase)
                    purchaseHelper.processSubscriptionPurchase(purchase)
                }
            }
        } else {
            AdNetworkChecker.setAdRemoved(application, false)
            adRemoved.postValue(true)
        }
        //endregion REMOVE AD
    }

    //region ON CLEARED
    override fun onCleared() {
        super.onCleared()
        Logger.log(
            TAG,
            "onCleared"
        )
        // clear() disposes the pending work but leaves the container usable, unlike dispose().
        accountSession.clear()
    }
    //endregion Clear
}
