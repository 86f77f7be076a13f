/*
 * Connects the Amazon in-app purchasing service to LiveData that the app's screens observe.
 * Callers reach one process-wide instance through getInstance. On create it registers a
 * PurchasingListener, and on each resume it asks the store for product data, user data and
 * purchase updates. The store sends its answers to that listener, which logs failures and
 * publishes product data, purchase update pages and every purchase answer. The init block converts
 * product data into Play SkuDetails, so the offer screens and launchPurchase work with the Play
 * billing type while only its sku string reaches Amazon.
 */
package com.renrario.pro.billing.amazon

import android.app.Application
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import billing.convert.SkuDetailsConverter
import app.autofill.hints.Logger
import com.amazon.device.drm.LicensingService
import com.amazon.device.iap.PurchasingListener
import com.amazon.device.iap.PurchasingService
import com.amazon.device.iap.model.Product
import com.amazon.device.iap.model.ProductDataResponse
import com.amazon.device.iap.model.PurchaseResponse
import com.amazon.device.iap.model.PurchaseUpdatesResponse
import com.amazon.device.iap.model.UserDataResponse
import com.android.billingclient.api.SkuDetails
import products.ProductSkus

/**
 * The constructor is private, so the only instance is built by getInstance. The Application is
 * kept for registering the purchasing listener.
 */
class AmazonBillingLifecycle private constructor(private val application: Application) :
    LifecycleObserver {

    /**
     * Set only when a purchase-updates page succeeds. It is assigned directly, so observers get it
     * on the thread the listener runs on.
     */
    val purchaseUpdatesData = MutableLiveData<PurchaseUpdatesResponse>()
    val purchaseResponseData = MutableLiveData<PurchaseResponse>()
    /**
     * Filled from onProductDataResponse with the store's map, keyed by SKU string.
     */
    val productData = MutableLiveData<Map<String, Product>>()

    /** The products as Play SKU details, keyed by SKU, for the offer screens. */
    val skuDetailsLiveData = MutableLiveData<Map<String, SkuDetails>>()

    init {
        // The observer is never removed, which matches the instance living for the whole process.
        // Products that the converter returns null for are dropped, and associateBy keeps the last
        // entry for a repeated sku. For example, three products with one failed conversion give a
        // two-entry map.
        productData.observeForever { products ->
            skuDetailsLiveData.value = products.values.mapNotNull { SkuDetailsConverter.toSkuDetails(it) }.associateBy { it.sku }
        }
    }

    /** Asks the store to sell the product of [skuDetails]; its answer comes to the listener. */
    fun launchPurchase(context: Context, skuDetails: SkuDetails) {
        // Only the sku string goes to the store. The result arrives later in onPurchaseResponse
        // and is then published to purchaseResponseData.
        PurchasingService.purchase(skuDetails.sku)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        Logger.debug(tag, "ON_RESUME")

        val productSkus = ProductSkus.getSkus()

        // The SKUs are copied into a HashSet because getProductData takes a Set, so any duplicate
        // SKUs collapse into one request entry.
        val newProductSkus = HashSet<String>()
        for (productSkuDefinition in productSkus) {
            newProductSkus.add(productSkuDefinition)
        }

        PurchasingService.getProductData(newProductSkus)
        PurchasingService.getUserData()
        // Passing true asks for purchase history from the beginning. Later pages are requested
        // with false in onPurchaseUpdatesResponse.
        PurchasingService.getPurchaseUpdates(true)

        Logger.info(tag, "Validating SKUs with Amazon")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun create() {
        Logger.debug(tag, "create")

        // This has to run before resume's requests, because the store delivers their answers only
        // to the registered listener.
        registerPurchasingListener()
    }

    private fun registerPurchasingListener() {
        PurchasingService.registerListener(
            application,
            object : PurchasingListener {
                override fun onUserDataResponse(userDataResponse: UserDataResponse) {

                    val status = userDataResponse.requestStatus
                    // Only failure statuses are logged. A successful user data answer is not
                    // stored anywhere.
                    when (status) {
                        UserDataResponse.RequestStatus.FAILED, UserDataResponse.RequestStatus.NOT_SUPPORTED -> Logger.debug(
                            tag,
                            "onUserDataResponse failed, status code is $status"
                        )
                        else -> Unit
                    }
                }

                override fun onPurchaseUpdatesResponse(response: PurchaseUpdatesResponse) {

                    Logger.debug(
                        tag, "onPurchaseUpdatesResponse: requestId (" + response.requestId
                                + ") purchaseUpdatesResponseStatus (" + response.requestStatus
                                + ") userId (" + response.userData.userId + ")"
                    )

                    val status = response.requestStatus
                    when (status) {
                        PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL -> {
                            for (receipt in response.receipts) {

                                Logger.debug(tag, "receipt " + receipt.sku + " receipt= " + receipt)

                                Logger.debug(tag, "receipt product type  " + receipt.productType.name)

                            }

                            Logger.debug(tag, "response has more " + response.hasMore())
                            // Passing false continues from where the last page ended. Each page is
                            // published on its own, so observers see the pages one after another
                            // rather than merged.
                            if (response.hasMore()) {
                                PurchasingService.getPurchaseUpdates(false)
                            }

                            purchaseUpdatesData.value = response

                        }

                        PurchaseUpdatesResponse.RequestStatus.FAILED, PurchaseUpdatesResponse.RequestStatus.NOT_SUPPORTED -> {

                            Logger.debug(tag, "onProductDataResponse: failed, should retry request")
                        }
                    }
                }

                override fun onProductDataResponse(productDataResponse: ProductDataResponse) {

                    val status = productDataResponse.requestStatus
                    when (status) {
                        // postValue hands the map to the main thread. If several posts land before
                        // that runs, only the last one reaches observers.
                        ProductDataResponse.RequestStatus.SUCCESSFUL ->

                            productData.postValue(productDataResponse.productData)

                        ProductDataResponse.RequestStatus.FAILED, ProductDataResponse.RequestStatus.NOT_SUPPORTED -> Logger.debug(
                            tag,
                            "onProductDataResponse: failed, should retry request"
                        )
                    }
                }

                override fun onPurchaseResponse(purchaseResponse: PurchaseResponse) {

                    val requestId = purchaseResponse.requestId.toString()
                    val userId = purchaseResponse.userData.userId
                    val status = purchaseResponse.requestStatus
                    Logger.debug(
                        tag, "onPurchaseResponse: requestId (" + requestId
                                + ") userId (" + userId + ") purchaseRequestStatus ("
                                + status + ")"
                    )

                    when (status) {
                        // A successful receipt is only logged here. Granting the purchase is left
                        // to observers of purchaseResponseData.
                        PurchaseResponse.RequestStatus.SUCCESSFUL -> {

                            val receipt = purchaseResponse.receipt
                            Logger.debug(tag, "onPurchaseResponse: receipt json:" + receipt.toJSON())

                        }

                        PurchaseResponse.RequestStatus.ALREADY_PURCHASED -> {
                            Logger.warn(
                                tag,
                                "onPurchaseResponse: already purchased, you should verify the subscription purchase on your side and make sure the purchase was granted to customer"
                            )
                            // For this status the receipt can be null, so it is checked before
                            // being logged.
                            val receiptAlreadyPurchased = purchaseResponse.receipt

                            if (receiptAlreadyPurchased != null) {

                                Logger.debug(
                                    tag,
                                    "onPurchaseResponse: receipt json:" + receiptAlreadyPurchased.toJSON()
                                )

                            } else {
                                Logger.debug(tag, "receiptAlreadyPurchased null")
                            }
                        }

                        PurchaseResponse.RequestStatus.INVALID_SKU -> {

                            Logger.debug(
                                tag,
                                "onPurchaseResponse: invalid SKU!  onProductDataResponse should have disabled buy button already."
                            )
                            val set = HashSet<String>()
                            val sku = purchaseResponse.receipt.sku
                            set.add(sku)
                        }

                        PurchaseResponse.RequestStatus.FAILED, PurchaseResponse.RequestStatus.NOT_SUPPORTED -> Logger.debug(
                            tag,
                            "onPurchaseResponse: failed so remove purchase request from local storage"
                        )
                    }
                    // Every answer is published (the purchase's progress ends on it); assigned
                    // directly, so this relies on running on the main thread.
                    purchaseResponseData.value = purchaseResponse
                }
            })

        // Logs which Appstore SDK mode is active once the listener is registered.
        Logger.debug(tag, "APPSTORE_SDK_MODE:" + LicensingService.getAppstoreSDKMode())
    }

    companion object {

        /**
         * Volatile makes a finished instance visible across threads for the unlocked first check
         * in getInstance.
         */
        @Volatile
        private var instance: AmazonBillingLifecycle? = null
        val tag: String = AmazonBillingLifecycle::class.java.simpleName

        /**
         * Uses double-checked locking: the second check inside synchronized stops two threads from
         * each building an instance. Only the Application from the first call is kept, and later
         * arguments are ignored.
         */
        fun getInstance(app: Application) =
            instance ?: synchronized(AmazonBillingLifecycle::class.java) {
                instance
                    ?: AmazonBillingLifecycle(app).also { instance = it }
            }
    }
}
