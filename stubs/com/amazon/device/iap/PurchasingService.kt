// Stand-in for the Amazon Appstore SDK 3.0.3 PurchasingService: a local store that answers on the main thread, unpaid unless a test's own call adds a receipt.
package com.amazon.device.iap

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.amazon.device.iap.model.Product
import com.amazon.device.iap.model.ProductDataResponse
import com.amazon.device.iap.model.PurchaseResponse
import com.amazon.device.iap.model.PurchaseUpdatesResponse
import com.amazon.device.iap.model.Receipt
import com.amazon.device.iap.model.RequestId
import com.amazon.device.iap.model.UserData
import com.amazon.device.iap.model.UserDataResponse

interface PurchasingListener {
    fun onUserDataResponse(userDataResponse: UserDataResponse)
    fun onProductDataResponse(productDataResponse: ProductDataResponse)
    fun onPurchaseResponse(purchaseResponse: PurchaseResponse)
    fun onPurchaseUpdatesResponse(response: PurchaseUpdatesResponse)
}

object PurchasingService {
    /** The store's catalogue and this user's receipts: both empty until a test's own call fills them. */
    val products = LinkedHashMap<String, Product>()
    val receipts = ArrayList<Receipt>()
    /** The SKUs asked to be bought, as asked (the store's own log). */
    val purchaseRequests = ArrayList<String>()

    private val user = UserData("local-user")
    private var listener: PurchasingListener? = null
    private var delivered = 0

    @JvmStatic
    fun registerListener(context: Context, listener: PurchasingListener) {
        this.listener = listener
    }

    @JvmStatic
    fun getProductData(skus: Set<String>): RequestId = answer { id, l ->
        l.onProductDataResponse(
            ProductDataResponse(id, ProductDataResponse.RequestStatus.SUCCESSFUL, products.filterKeys { it in skus })
        )
    }

    @JvmStatic
    fun getUserData(): RequestId = answer { id, l ->
        l.onUserDataResponse(UserDataResponse(id, UserDataResponse.RequestStatus.SUCCESSFUL, user))
    }

    /** reset re-delivers every receipt; otherwise only those added since the last delivery. */
    @JvmStatic
    fun getPurchaseUpdates(reset: Boolean): RequestId = answer { id, l ->
        val from = if (reset) 0 else minOf(delivered, receipts.size)
        delivered = receipts.size
        l.onPurchaseUpdatesResponse(
            PurchaseUpdatesResponse(
                id, user, PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL,
                ArrayList(receipts.subList(from, receipts.size)), false
            )
        )
    }

    /** This store takes no payment: a purchase fails, unless a receipt for the SKU is held already. */
    @JvmStatic
    fun purchase(sku: String): RequestId {
        purchaseRequests.add(sku)
        return answer { id, l ->
            val held = receipts.firstOrNull { it.sku == sku }
            val status = if (held != null) PurchaseResponse.RequestStatus.ALREADY_PURCHASED else PurchaseResponse.RequestStatus.FAILED
            l.onPurchaseResponse(PurchaseResponse(id, user, status, held))
        }
    }

    private fun answer(send: (RequestId, PurchasingListener) -> Unit): RequestId {
        val id = RequestId()
        val l = listener
        if (l != null) Handler(Looper.getMainLooper()).post { send(id, l) }
        return id
    }
}
