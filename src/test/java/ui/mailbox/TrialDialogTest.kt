/*
 * Tests the premium trial offer dialog on the main screen, opened the way the premium offer
 * notification opens it. A store double holds the products, receipts and purchase requests, which
 * the tests fill and read. The offer must show the store price and trial period. In each screen
 * variant, its controls must be readable, tall enough and free of overlap. With no product, the
 * offer must show an error and send no purchase request. It must then use product details that
 * arrive on a later resume.
 */
package ui.mailbox

import android.app.NotificationManager
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.autofill.hints.AppConfig
import app.autofill.hints.NotificationHelper
import com.amazon.device.iap.PurchasingService
import com.amazon.device.iap.model.Product
import com.amazon.device.iap.model.ProductType
import com.amazon.device.iap.model.PurchaseResponse
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.renrario.pro.MainActivity
import com.renrario.pro.R
import com.renrario.pro.billing.amazon.AmazonBillingLifecycle
import com.renrario.pro.Start.Companion.settle
import com.renrario.pro.Start
import com.renrario.pro.Start.Companion.toMain
import com.renrario.pro.Start.Companion.views
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import products.ProductSkus.SUBSCRIPTION_TRIAL_7

@RunWith(RobolectricTestRunner::class)
class TrialDialogTest {
    private val ctx = RuntimeEnvironment.getApplication()
    /**
     * $4.99 and P7D are the price and period the offer texts are expected to show.
     */
    private val trial = Product(SUBSCRIPTION_TRIAL_7, ProductType.SUBSCRIPTION, "$4.99", "P7D")

    @Before
    @After
    fun emptyStore() {
        PurchasingService.products.clear()
        PurchasingService.receipts.clear()
        PurchasingService.purchaseRequests.clear()
        AmazonBillingLifecycle.getInstance(ctx).productData.value = emptyMap()
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf(ctx.getString(R.string.app_variant_screen_id) to 0))
        Start.closeAll()
    }

    /** The main screen as a tap on the premium offer notification opens it, once it has settled. */
    private fun openFromNotification(): ActivityController<MainActivity> {
        toMain()
        NotificationHelper.showPremiumOfferNotification(ctx)
        // The offer notification is read back under id 6, and the last intent saved in its content
        // intent starts the new main screen.
        val notification = shadowOf(ctx.getSystemService(NotificationManager::class.java)).getNotification(6)
        // The controller is added to Start.screens so Start can track and close it with the
        // others.
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(notification.contentIntent).savedIntents.last()).also { Start.screens += it }.setup()
    }

    /**
     * Exactly one TrialDialog fragment must be attached; its view is returned.
     */
    private fun MainActivity.offer() = supportFragmentManager.fragments.filterIsInstance<TrialDialog>().single().requireView()

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * True while any swipe refresh layout in the window shows progress, which these tests treat as
     * a purchase or product load in progress.
     */
    private fun MainActivity.refreshing() = views(window.decorView).filterIsInstance<SwipeRefreshLayout>().any { it.isRefreshing }

    @Test
    fun aFreeUserGetsTheOfferWithTheStorePriceAndTrialAndBuyingLeavesThemFree() {
        PurchasingService.products[SUBSCRIPTION_TRIAL_7] = trial
        val main = openFromNotification().get()
        // Waits until the title shows the price and nothing is refreshing.
        settle { main.offer().text(R.id.tv_trial_tip).contains("$4.99") && !main.refreshing() }
        // The main screen registered the store, which it asked for products on resume.
        assertEquals(setOf(SUBSCRIPTION_TRIAL_7), main.billing.productData.value!!.keys)
        assertEquals(ctx.getString(R.string.link_text2_3dayz_new, "$4.99"), main.offer().text(R.id.tv_title))
        assertEquals(ctx.getString(R.string.tip_trial_message, "$4.99", "P7D"), main.offer().text(R.id.tv_trial_tip))

        // btn_second starts the purchase. The progress shows at once, but the request reaches the
        // store only after the looper runs.
        main.offer().findViewById<View>(R.id.btn_second).performClick()
        assertTrue(main.refreshing())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(SUBSCRIPTION_TRIAL_7), PurchasingService.purchaseRequests)
        // The store answers unpaid: the progress ends and the user stays free.
        assertEquals(PurchaseResponse.RequestStatus.FAILED, main.billing.purchaseResponseData.value!!.requestStatus)
        assertFalse(main.refreshing())
        // The failed store answer must leave the user free.
        assertTrue(AppConfig.isFreeUser(main))
    }

    @Test
    fun theOfferOpensInEveryVariantWithThePriceAndItsControlsAreWordedTappableAndApart() {
        PurchasingService.products[SUBSCRIPTION_TRIAL_7] = trial
        val main = openFromNotification().get()
        // Variants 0, 2 and 3 are set as remote config defaults, and the offer is reopened for
        // each.
        for (variant in listOf(0, 2, 3)) {
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf(ctx.getString(R.string.app_variant_screen_id) to variant))
            main.showAskPremiumDialog(true)
            settle { main.offer().text(R.id.tv_title).contains("$4.99") && !main.refreshing() }
            val offer = main.offer()
            assertEquals(ctx.getString(R.string.link_text2_3dayz_new, "$4.99"), offer.text(R.id.tv_title))
            for (id in listOf(R.id.close_text, R.id.btn_second, R.id.tv_restore_purchase)) {
                // Each control needs visible text and a height of at least 48 dp, converted to
                // pixels by the display density.
                assertTrue(offer.text(id).isNotBlank() && offer.findViewById<View>(id).height >= 48 * ctx.resources.displayMetrics.density)
            }
            // Every text view with text inside the offer is turned into its rectangle on screen.
            val shown = views(offer).filter { it is TextView && it.text.isNotEmpty() }.map { v ->
                IntArray(2).also { v.getLocationOnScreen(it) }.let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }
            }
            // Each pair of rectangles is checked once, and the variant number goes into the
            // failure message.
            for (i in shown.indices) for (j in i + 1 until shown.size) assertFalse("variant $variant", Rect.intersects(shown[i], shown[j]))
        }
    }

    @Test
    fun withNoSkuBuyingShowsTheErrorAndClearsTheProgressAndLateDetailsAreUsed() {
        val screen = openFromNotification()
        val main = screen.get()
        settle { !main.refreshing() }
        // No price: the title stays empty (the price's place takes no day count).
        assertEquals("", main.offer().text(R.id.tv_title))
        main.offer().findViewById<View>(R.id.btn_second).performClick()
        // With no product, a tap shows the purchase error toast, clears the progress, leaves the
        // content visible and sends no request.
        assertEquals(ctx.getString(R.string.purchase_error), ShadowToast.getTextOfLatestToast())
        assertFalse(main.refreshing())
        assertEquals(View.VISIBLE, main.findViewById<ViewGroup>(android.R.id.content).getChildAt(0).visibility)
        assertTrue(PurchasingService.purchaseRequests.isEmpty())

        // The store answers with the product only on the next resume, after the offer was built.
        PurchasingService.products[SUBSCRIPTION_TRIAL_7] = trial
        // Cycling back to resume reruns the product query, which now returns the trial.
        screen.pause().resume()
        settle { !main.refreshing() && main.offer().text(R.id.tv_title).isNotEmpty() }
        assertEquals(ctx.getString(R.string.link_text2_3dayz_new, "$4.99"), main.offer().text(R.id.tv_title))
        // The same button now sends the request, which shows the late details replaced the missing
        // ones.
        main.offer().findViewById<View>(R.id.btn_second).performClick()
        assertEquals(listOf(SUBSCRIPTION_TRIAL_7), PurchasingService.purchaseRequests)
    }
}
