/*
 * Robolectric checks of the generated data binding classes. The first test walks MAPPED: each
 * layout's root tag must map back to its id through DataBinderMapperImpl, the binding must have
 * the listed class name, and each public instance field must be non-null. The second test inflates
 * screen layouts as the base types they are cast to and checks their nested views and ids. The
 * third checks the premium reasons texts and visibility with no purchase stored.
 */
package app.binding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.renrario.pro.DataBinderMapperImpl
import com.renrario.pro.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Modifier

@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {
    /**
     * An AppCompat theme lets the layouts' AppCompat widgets and attributes resolve during
     * inflation.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_AppCompat_Light)
    private val inflater = LayoutInflater.from(context)

    /**
     * executePendingBindings evaluates binding expressions at once, so tests read bound texts and
     * visibilities rather than unset ones.
     */
    private fun <T : ViewDataBinding> inflate(layout: Int): T =
        DataBindingUtil.inflate<T>(inflater, layout, null, false).also { it.executePendingBindings() }

    @Test
    fun everyMapperLayoutGivesItsBindingWithEveryViewBound() {
        val mapper = DataBinderMapperImpl()
        for ((name, type) in MAPPED) {
            // A name missing from the resources gives 0, and inflating 0 throws, which fails the
            // test.
            val layout = context.resources.getIdentifier(name, "layout", context.packageName)
            // The root view's tag is the string key that the mapper turns back into a layout id.
            val tag = inflater.inflate(layout, null).tag as String
            assertEquals(layout, mapper.getLayoutId(tag))
            val binding = inflate<ViewDataBinding>(layout)
            // The layout name serves as the failure message and names the entry that broke.
            assertEquals(name, type, binding.javaClass.simpleName)
            // fields lists public fields, inherited ones included, and static ones are filtered
            // out so only per-instance bindings are checked.
            for (f in binding.javaClass.fields.filter { !Modifier.isStatic(it.modifiers) }) {
                assertNotNull("$name ${f.name}", f.get(binding))
            }
        }
    }

    @Test
    fun theScreensLayoutsGiveTheTypesTheyCastToWithTheirClickIds() {
        // activity_splash inflates as ProgressImageBinding here, while MAPPED names its class
        // ImageProgressBinding.
        inflate<ProgressImageBinding>(R.layout.activity_splash)
        inflate<FormBindingBase>(R.layout.dialog_add_domain).edtLogin.setText("example.com")
        inflate<ConstraintBaseBinding>(R.layout.dialog_dns_settings).addButton.setText(R.string.app_name)
        val domains = inflate<DomainRefreshBase>(R.layout.fragment_domains)
        domains.domainItem.deleteAnimation.playAnimation()
        assertNotNull(domains.errorLayout.retryButton)
        val message = inflate<DialogAdBase>(R.layout.dialog_ad_base)
        // Inserting at index 1 needs logAction to hold at least one child already, otherwise
        // addView throws.
        message.actionContainerModern.logAction.addView(View(context), 1)
        // The field names differ from the ids, so each field is pinned to its view id.
        assertEquals(
            listOf(R.id.closeButton, R.id.leftButton1, R.id.button_bottom_left, R.id.button_bottom_right),
            listOf(message.rightAction1, message.rightAction2, message.buttonBottomLeft, message.buttonBottomRight).map { it.id })
        val video = inflate<VideoCardBindingBase>(R.layout.video_card)
        assertEquals(listOf(R.id.button_bottom_left, R.id.button_bottom_right), listOf(video.lateButton.id, video.startVideoButton.id))
        val trial = inflate<ScrollFormBindingBase>(R.layout.dialog_scroll_form)
        assertEquals(listOf(R.id.btn_second, R.id.close_text, R.id.tv_restore_purchase),
            listOf(trial.btnSecond.id, trial.closeText.id, trial.tvRestorePurchase.id))
        // Finding the same instance from constraintLayout shows that each text view lies inside
        // it.
        for (v in listOf(trial.tvTitle, trial.tvTos, trial.tvTrialTip, trial.tvWhyPremium)) {
            assertSame(v, trial.constraintLayout.findViewById(v.id))
        }
    }

    @Test
    fun premiumReasonsShowTheFreeTextsToAFreeUser() {
        val reasons = inflate<ScrollFormBindingBase>(R.layout.dialog_scroll_form).premiumReasons
        assertEquals(context.getString(R.string.premium_reasons_title), reasons.titleText.text.toString())
        assertEquals(context.getString(R.string.premium_reasons_subtitle), reasons.subtitleText.text.toString())
        assertEquals(context.getString(R.string.premium_reasons_second), reasons.secondText.text.toString())
        // Only the first two reason lines show, and the third is gone.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE),
            listOf(reasons.firstText, reasons.secondText, reasons.thirdText).map { it.visibility })
    }

    companion object {
        /**
         * Maps each layout name to the simple name of its expected binding class. The class name
         * often differs from the one the layout name suggests, e.g. fragment_inbox gives
         * RefreshListBinding.
         */
        private val MAPPED = mapOf(
            "activity_main" to "ActivityMainBinding", "activity_scan" to "ActivityScanBinding",
            "activity_second_on_boarding" to "ActivitySecondOnBoardingBinding", "activity_splash" to "ImageProgressBinding",
            "app_bar_main" to "MainActivityBinding", "content_main" to "NavigationBinding",
            "dialog_ad_layout" to "DialogAdLayoutBinding", "dialog_fragment_download" to "DialogFragmentDownloadBinding",
            "download_item" to "GuidelineTextBinding", "fragment_ad_dialog" to "DialogAdBinding",
            "fragment_ad_premium" to "ScrollFormBinding", "fragment_add_domain" to "FormBinding",
            "fragment_autofill_forms" to "VideoCardBinding", "fragment_change_email" to "FragmentChangeEmailBinding",
            "fragment_dialog_premium" to "FragmentDialogPremiumBinding", "fragment_dns_settings" to "ProfileDetailsBinding",
            "fragment_email_address" to "FragmentEmailAddressBinding", "fragment_inbox" to "RefreshListBinding",
            "fragment_mail" to "DetailWebBinding", "fragment_permission_needed_accessibility" to "ListItemBinding",
            "fragment_permission_needed_native" to "FragmentPermissionNeededNativeBinding",
            "fragment_premium" to "PremiumFragmentBinding", "fragment_private_domains" to "DomainRefreshBinding",
            "fragment_qr_code" to "ImageLayoutBinding", "fragment_rewarded_ad_dialog" to "AdDialogBinding",
            "fragment_second_on_boarding_four" to "FragmentSecondOnBoardingFourBinding",
            "fragment_second_on_boarding_one" to "FragmentSecondOnBoardingOneBinding",
            "fragment_second_on_boarding_three" to "FragmentSecondOnBoardingThreeBinding",
            "fragment_second_on_boarding_two" to "ItemHeaderBinding", "fragment_simple_popup" to "ContentLabelBinding",
            "fragment_switch_email" to "RefreshTextBinding", "fragment_update_app_version_dialog" to "ItemTextBinding",
            "fragment_whats_new_four" to "FragmentWhatsNewFourBinding", "fragment_whats_new_one" to "FragmentWhatsNewOneBinding",
            "fragment_whats_new_three" to "IconTextImplBinding", "fragment_whats_new_two" to "IconTextBinding",
            "item_domain" to "ItemDomainBinding", "item_email_address" to "SwipeItemBinding",
            "item_email_address_expired" to "SwipeItemCompactBinding", "item_mail" to "ItemMailBinding",
            "layout_refresh" to "LayoutRefreshBinding", "premium_reasons" to "CardStatusBinding",
            "spinner_item_child" to "ImageTitleBinding", "spinner_item_group" to "ItemIconBinding",
            "toolbar_content" to "ItemInfoBinding")
    }
}
