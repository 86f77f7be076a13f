/*
 * Checks that AmazonBillingLifecycle, observing a hand-built LifecycleOwner, has asked for no
 * product data while the owner is only created. Once the owner is resumed, it must publish product
 * data limited to the app's own SKU and an empty list of receipts. PurchasingService's receipts
 * and products are seeded first. The main looper is idled after each state change so that posted
 * LiveData values arrive.
 */
package com.renrario.pro.billing.amazon

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.amazon.device.iap.PurchasingService
import com.amazon.device.iap.model.Product
import com.amazon.device.iap.model.ProductType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import products.ProductSkus

@RunWith(RobolectricTestRunner::class)
class AmazonBillingLifecycleTest {
    @Test
    fun registersOnCreateAsksOnResumeAndPublishesTheAnswers() {
        PurchasingService.receipts.clear()
        PurchasingService.products[ProductSkus.REMOVE_ADS] = Product(ProductSkus.REMOVE_ADS, ProductType.ENTITLED, "$1.99")
        // A product outside ProductSkus, which must be left out of productData.
        PurchasingService.products["not_ours"] = Product("not_ours", ProductType.ENTITLED, "$5.00")
        val billing = AmazonBillingLifecycle.getInstance(RuntimeEnvironment.getApplication())
        // Owner backed by a LifecycleRegistry so the test can set each state directly.
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override val lifecycle: Lifecycle get() = registry
        }
        owner.lifecycle.addObserver(billing)

        owner.registry.currentState = Lifecycle.State.CREATED
        shadowOf(Looper.getMainLooper()).idle()
        // Not asked yet (the main screen, which registers it too, may have asked before).
        assertNull(billing.productData.value?.get(ProductSkus.REMOVE_ADS))

        owner.registry.currentState = Lifecycle.State.RESUMED
        shadowOf(Looper.getMainLooper()).idle()
        // Of the two seeded products, only REMOVE_ADS remains.
        assertEquals(setOf(ProductSkus.REMOVE_ADS), billing.productData.value!!.keys)
        // Unpaid: the store holds no receipt for this user.
        assertEquals(0, billing.purchaseUpdatesData.value!!.receipts.size)
    }
}
