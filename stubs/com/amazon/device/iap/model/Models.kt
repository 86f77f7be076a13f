// Stand-in for the Amazon Appstore SDK 3.0.3 IAP model classes, with the members the app calls.
package com.amazon.device.iap.model

import org.json.JSONObject
import java.util.UUID

class RequestId {
    private val id = UUID.randomUUID().toString()
    override fun toString() = id
}

enum class ProductType { CONSUMABLE, ENTITLED, SUBSCRIPTION }

class Product(val sku: String, val productType: ProductType, val price: String?, val freeTrialPeriod: String? = null)

class UserData(val userId: String)

/**
 * The SDK's Receipt also has purchase and cancel dates and isCanceled; this one has none, so
 * toJSON writes only the id, SKU and type.
 */
class Receipt(val receiptId: String, val sku: String, val productType: ProductType) {
    fun toJSON(): JSONObject = JSONObject()
        .put("receiptId", receiptId).put("sku", sku).put("itemType", productType.name)

    override fun toString() = toJSON().toString()
}

class UserDataResponse(val requestId: RequestId, val requestStatus: RequestStatus, val userData: UserData?) {
    enum class RequestStatus { SUCCESSFUL, FAILED, NOT_SUPPORTED }
}

class ProductDataResponse(
    val requestId: RequestId,
    val requestStatus: RequestStatus,
    val productData: Map<String, Product>
) {
    enum class RequestStatus { SUCCESSFUL, FAILED, NOT_SUPPORTED }
}

class PurchaseUpdatesResponse(
    val requestId: RequestId,
    val userData: UserData,
    val requestStatus: RequestStatus,
    val receipts: List<Receipt>,
    private val more: Boolean
) {
    fun hasMore() = more

    enum class RequestStatus { SUCCESSFUL, FAILED, NOT_SUPPORTED }
}

class PurchaseResponse(
    val requestId: RequestId,
    val userData: UserData,
    val requestStatus: RequestStatus,
    private val heldReceipt: Receipt?
) {
    /** Absent on a failed purchase; read unchecked, as the SDK's Java getter is. */
    val receipt: Receipt get() = heldReceipt!!

    enum class RequestStatus { SUCCESSFUL, FAILED, INVALID_SKU, ALREADY_PURCHASED, NOT_SUPPORTED }
}
