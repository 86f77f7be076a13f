package com.renrario.pro.viewmodel

import android.os.Looper
import app.autofill.hints.AdNetworkChecker
import app.autofill.hints.LicenseChecker
import billing.Purchase
import com.amazon.device.iap.PurchasingService
import com.amazon.device.iap.model.ProductType
import com.amazon.device.iap.model.Receipt
import mailbackend.MailBackend
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import products.ProductSkus

@RunWith(RobolectricTestRunner::class)
class RemoveAdViewModelTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun emptyStore() {
        MailBackend.shared
        PurchasingService.receipts.clear()
    }

    private fun awaitAnswer(done: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun withoutAVerifiedPurchaseTheAdsStay() {
        val model = RemoveAdViewModel(app)
        model.removeAd(null, null)
        assertTrue(AdNetworkChecker.isAdsEnabled(app))

        // A purchase the store never sold is refused by the back end.
        var failed = false
        model.removeAdFailed.observeForever { failed = true }
        model.removeAd(Purchase(listOf(ProductSkus.REMOVE_ADS), "forged"), null)
        awaitAnswer { failed }
        assertTrue(failed)
        assertTrue(AdNetworkChecker.isAdsEnabled(app))
    }

    @Test
    fun aPurchaseTheStoreHoldsIsVerifiedAndRemovesTheAds() {
        PurchasingService.receipts.add(Receipt("receipt-1", ProductSkus.REMOVE_ADS, ProductType.ENTITLED))
        val purchase = Purchase(listOf(ProductSkus.REMOVE_ADS), "receipt-1")
        val model = RemoveAdViewModel(app)
        model.removeAd(purchase, null)
        awaitAnswer { model.adPurchase.value != null }
        assertSame(purchase, model.adPurchase.value)
        assertFalse(AdNetworkChecker.isAdsEnabled(app))
        // Removing ads is not premium.
        assertFalse(LicenseChecker.isPremium(app))
    }

    @Test
    fun aSubscriptionHandedInAsTheOnlyPurchaseIsStoredAndVerified() {
        PurchasingService.receipts.add(Receipt("receipt-2", ProductSkus.SUBSCRIPTION_TRIAL_7, ProductType.SUBSCRIPTION))
        val purchase = Purchase(listOf(ProductSkus.SUBSCRIPTION_TRIAL_7), "receipt-2")
        val model = RemoveAdViewModel(app)
        model.removeAd(purchase, null)
        assertTrue(LicenseChecker.isPremium(app))
        awaitAnswer { model.adPurchase.value != null }
        assertSame(purchase, model.adPurchase.value)
    }
}
