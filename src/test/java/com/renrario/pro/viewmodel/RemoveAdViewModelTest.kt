/*
 * Tests how RemoveAdViewModel and the main screen turn purchases into ad removal or premium.
 * Receipts come from the store double behind PurchasingService, and the shared back end verifies
 * them. Each test starts and ends with no receipts, no pending purchase update, an interstitial
 * rate of 0 and all screens closed. A remove-ads purchase turns ads off without granting premium.
 * A subscription grants premium. A purchase the store or the back end does not know leaves the ads
 * on.
 */
package com.renrario.pro.viewmodel

import android.os.Looper
import app.autofill.hints.AdCounterStore
import app.autofill.hints.AdNetworkChecker
import app.autofill.hints.LicenseChecker
import billing.Purchase
import com.amazon.device.iap.PurchasingService
import com.amazon.device.iap.model.ProductType
import com.amazon.device.iap.model.PurchaseUpdatesResponse
import com.amazon.device.iap.model.Receipt
import com.amazon.device.iap.model.RequestId
import com.amazon.device.iap.model.UserData
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.renrario.pro.R
import com.renrario.pro.Start
import com.renrario.pro.Start.Companion.settle
import com.renrario.pro.Start.Companion.toMain
import com.renrario.pro.billing.amazon.AmazonBillingLifecycle
import mailbackend.MailBackend
import org.junit.After
import org.junit.Assert.assertEquals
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
    @After
    fun emptyStore() {
        // Accessing the shared back end forces it to be created before any request reaches it.
        MailBackend.shared
        PurchasingService.receipts.clear()
        // The billing lifecycle is a singleton, so a purchase update left over from another test
        // would otherwise be seen again.
        AmazonBillingLifecycle.getInstance(app).purchaseUpdatesData.value = null
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf(app.getString(R.string.ADMOB_INTERSTITIAL_MAIN_SCREEN_RATE) to 0))
        Start.closeAll()
    }

    /**
     * Pumps the main looper and polls done up to 100 times, 50 ms apart, so about five seconds. On
     * timeout it returns quietly, and the assertion that follows reports the failure.
     */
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
        // A null purchase leaves the ads as they are.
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
        // adPurchase is set only once verification succeeds, and it holds the very object that was
        // passed in.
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
        awaitAnswer { model.adPurchase.value != null }
        assertSame(purchase, model.adPurchase.value)
        // A subscription passed through removeAd still counts as premium.
        assertTrue(LicenseChecker.isPremium(app))
    }

    @Test
    fun aHeldRemoveAdsReceiptRemovesTheAdsOnResumeSoAReturnShowsNoInterstitial() {
        // With a rate of 1, a return to the main screen would count an interstitial. An unchanged
        // count therefore shows the ads were already off.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf(app.getString(R.string.ADMOB_INTERSTITIAL_MAIN_SCREEN_RATE) to 1))
        PurchasingService.receipts.add(Receipt("receipt-3", ProductSkus.REMOVE_ADS, ProductType.ENTITLED))
        toMain()
        // settle waits until the held receipt has been verified and ads are disabled.
        assertTrue(settle { !AdNetworkChecker.isAdsEnabled(app) })
        val count = AdCounterStore.getMainInterstitialCount(app)
        // Drives the last screen through pause and stop and back to resume, the path on which a
        // return to the main screen happens.
        Start.screens.last().pause().stop().restart().start().resume()
        assertEquals(count, AdCounterStore.getMainInterstitialCount(app))
        assertFalse(LicenseChecker.isPremium(app))
    }

    @Test
    fun aHeldSubscriptionReceiptMakesTheUserPremiumOnceVerified() {
        PurchasingService.receipts.add(Receipt("receipt-4", ProductSkus.SUBSCRIPTION_TRIAL_7, ProductType.SUBSCRIPTION))
        toMain()
        // isAdRemoved turning true marks the end of verification for a subscription receipt too.
        assertTrue(settle { AdNetworkChecker.isAdRemoved(app) })
        assertTrue(LicenseChecker.isPremium(app))
        // The premium user's next start loads the inbox through the premium host.
        toMain()
    }

    @Test
    fun aSubscriptionReceiptTheBackEndRefusesLeavesTheUserFreeWithAds() {
        val main = toMain()
        var refused = false
        main.removeAdViewModel.removeAdFailed.observeForever { refused = true }
        val forged = Receipt("forged", ProductSkus.SUBSCRIPTION_TRIAL_7, ProductType.SUBSCRIPTION)
        // Publishing a purchase update that carries an unknown receipt goes through the same path
        // as a real store answer.
        main.billing.purchaseUpdatesData.value = PurchaseUpdatesResponse(RequestId(), UserData("u"), PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL, listOf(forged), false)
        assertTrue(settle { refused })
        assertFalse(LicenseChecker.isPremium(app))
        assertTrue(AdNetworkChecker.isAdsEnabled(app))
    }
}
