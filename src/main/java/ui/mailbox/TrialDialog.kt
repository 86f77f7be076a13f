/*
 * Shows a full-screen subscription trial offer as a dialog fragment. It inflates a data-bound
 * form, fills the title and trial tip from the chosen SkuDetails, and sizes the window to the
 * activity width. It then rearranges constraints by a layout number read from Remote Config. The
 * purchase button hands the stored SkuDetails to the billing object of the MailCallbacks host,
 * which is set in onAttach and cleared in onDetach. Prices are filled once while the view is built
 * and again on each emission of the application's SKU details LiveData. If inflation fails, the
 * dialog is dismissed and returns no view.
 */
package ui.mailbox

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.InflateException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.DataBindingUtil
import androidx.window.layout.WindowMetricsCalculator
import app.autofill.hints.AppConfig
import app.autofill.hints.FeatureGate
import app.autofill.hints.LayoutUtils
import app.autofill.hints.Logger
import app.autofill.hints.PriceFormatter
import app.binding.ScrollFormBindingBase
import app.dialog.BaseDialogFragment
import com.android.billingclient.api.SkuDetails
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.renrario.pro.ApplicationClass
import com.renrario.pro.R
import mail.MailCallbacks

class TrialDialog : BaseDialogFragment(), View.OnClickListener {
    /**
     * Set only when the host context is a MailCallbacks. The restore and purchase paths
     * dereference it with !!, so with any other host they throw.
     */
    private var callbacks: MailCallbacks? = null
    private var skuDetails: SkuDetails? = null // Добавляем поле для хранения деталей подписки
    /**
     * Assigned only when inflation succeeds. Every method that touches it runs after that point in
     * onCreateView or later.
     */
    private lateinit var binding: ScrollFormBindingBase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Стиль диалога — без заголовка
        setStyle(STYLE_NO_TITLE, R.style.DialogStyleFullScreen)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Попытка «раздуть» корневой layout через DataBinding
        try {
            // attachToRoot is false because the dialog fragment attaches the returned root itself.
            binding = DataBindingUtil.inflate(
                    inflater,
                    R.layout.dialog_scroll_form,
                    container,
                    false
            )
        } catch (e: Resources.NotFoundException) {
            // A missing layout resource or a failed inflation dismisses the dialog even if state
            // was already saved. Returning null leaves the fragment without a view, and none of
            // the setup below runs.
            e.printStackTrace()
            dismissAllowingStateLoss()
            return null
        } catch (e: InflateException) {
            e.printStackTrace()
            dismissAllowingStateLoss()
            return null
        }
        // Предварительно грузим цены и настраиваем размер окна
        loadPrices()
        // Prices are loaded before the layout variant is chosen. The !! calls in
        // configureWindowSize need the dialog and its window to exist at this point.
        configureWindowSize()
        // Подключаем слушатели
        binding.btnSecond.setOnClickListener(this)
        binding.closeText.setOnClickListener(this)
        binding.tvRestorePurchase.setOnClickListener(this)
        // Lets clickable spans in the terms text react to taps.
        binding.tvTos.movementMethod = LinkMovementMethod.getInstance()

        // Определяем вариант раскладки экрана по Firebase Remote Config
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // Reads the long stored under the key named by the string resource. A key with no value
        // yields 0, which falls into the default branch.
        val varId = remoteConfig.getLong(getString(R.string.app_variant_screen_id))
        Logger.log(TAG, "trialScreenVar " + varId)
        // For example, 2 selects applyLayoutTwo and 5 selects bindDescriptionText. Variants 2 and
        // 3 each rewrite constraints and then replace the terms text through adjustMargins. Any
        // other value only sets that text and start gravity.
        when (varId.toInt()) {
            2 -> applyLayoutTwo()
            3 -> applyLayoutThree()
            else -> bindDescriptionText()
        }
        // Подписываемся на обновление цен из ApplicationClass
        observeSkuDetails()
        return binding.root
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The restore link only calls onClose on the host; this dialog does not dismiss itself
            // here.
            R.id.tv_restore_purchase -> callbacks!!.onClose()

            R.id.btn_second -> startPurchase()

            // Dismissing with state loss allowed keeps the close button working even after the
            // host has saved its state.
            R.id.close_text -> dismissAllowingStateLoss()
        }
    }

    /**
     * Запуск покупки выбранной подписки
     */
    private fun startPurchase() {
        // Progress is shown before the null check. In the null case, showPurchaseError hides it
        // again.
        showProgress(getString(R.string.progress_title))
        if (skuDetails != null) {
            Logger.log("BillingLifecycle", "buyOneMonthTrial")
            // The purchase flow and its result belong to the host's billing object. Nothing in
            // this dialog reacts to the outcome.
            callbacks!!.billing.launchPurchase(
                            requireContext(),
                            skuDetails!!
                    )
        } else {
            showPurchaseError()
        }
    }

    /**
     * Конфигурируем размеры окна диалога по размеру текущего окна приложения
     */
    private fun configureWindowSize() {
        // Both dimensions are first set to MATCH_PARENT. setLayout then replaces the width with
        // the activity window width in pixels, while the height stays MATCH_PARENT. For example,
        // an activity window 1080 px wide gives a dialog 1080 px wide at full height.
        val win = dialog!!.window!!
        val params = win.attributes
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        win.attributes = params
        // Ограничиваем ширину диалога размером текущего окна активности
        win.setLayout(
                WindowMetricsCalculator.getOrCreate()
                        .computeCurrentWindowMetrics(requireActivity())
                        .bounds.width(),
                params.height
        )
    }

    /**
     * Загружаем сведения о подписке, чтобы обновить цены на экране
     */
    private fun loadPrices() {
        // Выбираем подписку в зависимости от варианта (3 или 7 дней)
        skuDetails = if (AppConfig.isTrialVariant(requireContext()))
            // Either choice may return null, which leads to the placeholder text below.
            FeatureGate.getTrialSku(requireContext())
        else
            FeatureGate.getFallbackSku(requireContext())
        // The price amount is converted with toString and formatted into both the title and the
        // tip. The tip also shows SkuDetails.freeTrialPeriod, an ISO 8601 period string such as
        // P3D.
        if (skuDetails != null) {
            // Заголовок с текущей ценой
            binding.tvTitle.text = PriceFormatter.formatTitle(requireContext(), R.string.link_text2_3dayz_new,
                    AppConfig.getPriceAmount(requireContext(), skuDetails!!).toString()
            )
            // Подсказка о пробном периоде с ценой
            binding.tvTrialTip.text = PriceFormatter.formatTrialTip(requireContext(), R.string.tip_trial_message,
                            AppConfig.getPriceAmount(requireContext(), skuDetails!!).toString(),
                            skuDetails!!.freeTrialPeriod
            )
        } else {
            // With no details, only the tip gets "..." placeholders. The title keeps whatever text
            // it already had, which may be a price from an earlier call.
            binding.tvTrialTip.text = PriceFormatter.formatTrialTip(
                    requireContext(), R.string.tip_trial_message, "...", "..."
            )
        }
    }

    /**
     * Показываем текст условий цветом текущего текста и выравниваем его по началу
     */
    private fun bindDescriptionText() {
        // The current text color is passed in so that the formatted terms keep the color the view
        // already uses.
        binding.tvTos.text = PriceFormatter.formatTrialTerms(requireContext(),
            R.string.description_pay,
                binding.tvTos.currentTextColor
        )
        binding.tvTos.gravity = Gravity.START
    }

    /**
     * Показываем сообщение об ошибке покупки, если skuDetails == null
     */
    private fun showPurchaseError() {
        // premiumHost comes from BaseDialogFragment, and !! requires it to be set whenever this
        // error path runs.
        Toast.makeText(context, R.string.purchase_error, Toast.LENGTH_LONG).show()
        premiumHost!!.setProgressVisible(false)
    }

    override fun onStop() {
        super.onStop()
        // При остановке снова показываем ActionBar активности
        val ab = appActivity!!.supportActionBar
        // appActivity must be non-null here. A host without a support action bar yields null, and
        // then nothing is shown.
        ab?.show()
    }

    /**
     * Применяем «вариант 2» раскладки:
     */
    private fun applyLayoutTwo() {
        // Выравниваем текст по центру
        binding.tvTos.gravity = Gravity.CENTER
        // Cloning copies the layout's current constraints, so only the connections set below
        // change until applyTo commits them. Each gap reuses the view's own current top margin, so
        // the spacing stays the same while the anchors move.
        val cs = ConstraintSet()
        cs.clone(binding.constraintLayout)
        // Variant 2 order: the tip goes under the title, "why premium" under the button, and the
        // terms under the purchase title.
        cs.connect(
                R.id.tv_trial_tip,
                ConstraintSet.TOP,
                R.id.tv_title,
                ConstraintSet.BOTTOM,
                LayoutUtils.marginParams(binding.tvTrialTip).topMargin
        )
        cs.connect(
                R.id.tv_why_premium,
                ConstraintSet.TOP,
                R.id.btn_second,
                ConstraintSet.BOTTOM,
                LayoutUtils.marginParams(binding.tvWhyPremium).topMargin
        )
        cs.connect(
                R.id.tv_tos,
                ConstraintSet.TOP,
                R.id.purchase_title,
                ConstraintSet.BOTTOM,
                LayoutUtils.marginParams(binding.tvTos).topMargin
        )
        // The shared constraints go into the same set before it is applied, so one applyTo commits
        // everything.
        applyCommonConstraints(cs)
        cs.applyTo(binding.constraintLayout)
        // Runs after applyTo, which rewrites each view's layout params from the set, so the
        // margins changed in adjustMargins are not overwritten.
        adjustMargins()
    }

    /**
     * Общие настройки для вариантов 2 и 3:
     * - стиль ссылки «Восстановить покупки»,
     * - привязка блока ссылок и кнопки закрытия.
     */
    private fun applyCommonConstraints(cs: ConstraintSet) {
        // Spans the legal links row from the barrier's start to the start of "why premium", with
        // no margins.
        cs.connect(
                R.id.legal_links_row,
                ConstraintSet.START,
                R.id.legal_links_barrier,
                ConstraintSet.START,
                0
        )
        cs.connect(
                R.id.legal_links_row,
                ConstraintSet.END,
                R.id.tv_why_premium,
                ConstraintSet.START,
                0
        )
        // Стили ссылок целиком:
        binding.tvRestorePurchase.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.font_14dp))
        // Passing the current typeface with NORMAL keeps the font family but drops any bold or
        // italic style.
        binding.tvRestorePurchase.setTypeface(binding.tvRestorePurchase.typeface, Typeface.NORMAL)
        binding.tvRestorePurchase.setTextColor(resources.getColor(R.color.policy_links))
        // Кнопку закрытия прижимаем к началу:
        cs.connect(
                R.id.close_text,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START,
                LayoutUtils.dimenPixels(requireContext(), R.dimen.half_margin)
        )
        // Clearing END after connecting START leaves the close button anchored only to the parent
        // start, inset by half_margin.
        cs.clear(R.id.close_text, ConstraintSet.END)
    }

    /**
     * Регулируем отступы между параграфами и показываем дополнительное описание
     */
    private fun adjustMargins() {
        val layoutParams = LayoutUtils.marginParams(binding.tvRestorePurchase)
        // Integer division, so a 15 px margin becomes 7 px.
        layoutParams.topMargin = layoutParams.topMargin / 2
        binding.tvRestorePurchase.layoutParams = layoutParams
        val layoutParamsSubtitle = LayoutUtils.marginParams(binding.tvTitle)
        // The title gets the fixed margin dimension instead of its own margin.
        layoutParamsSubtitle.topMargin = LayoutUtils.dimenPixels(requireContext(), R.dimen.margin)
        binding.tvTitle.layoutParams = layoutParamsSubtitle
        // Показываем дополнительный блок
        binding.layoutDetails.setVisibility(View.VISIBLE)
        // Replaces the terms text with the restore text and price suffix, drawn in the view's
        // current color. In these two variants this is the only terms text that is set.
        binding.tvTos.text = PriceFormatter.formatRestore(requireContext(),
                PriceFormatter.priceSuffix(requireContext()),
                binding.tvTos.currentTextColor
        )
    }

    /**
     * Применяем «вариант 3» раскладки:
     */
    private fun applyLayoutThree() {
        // Variant 3 order: the button goes under the purchase title, the tip under the button, and
        // the terms under the tip.
        val cs = ConstraintSet()
        cs.clone(binding.constraintLayout)
        // Here the shared constraints are added first. The connections below touch other views, so
        // the order does not matter.
        applyCommonConstraints(cs)
        cs.connect(
                R.id.btn_second,
                ConstraintSet.TOP,
                R.id.purchase_title,
                ConstraintSet.BOTTOM,
                LayoutUtils.marginParams(binding.btnSecond).topMargin
        )
        cs.connect(
                R.id.tv_trial_tip,
                ConstraintSet.TOP,
                R.id.btn_second,
                ConstraintSet.BOTTOM,
                LayoutUtils.marginParams(binding.tvTrialTip).topMargin
        )
        // The terms view gets double its own margin, so 16 px becomes 32 px.
        cs.connect(
                R.id.tv_tos,
                ConstraintSet.TOP,
                R.id.tv_trial_tip,
                ConstraintSet.BOTTOM,
                LayoutUtils.marginParams(binding.tvTos).topMargin * 2
        )
        cs.applyTo(binding.constraintLayout)
        adjustMargins()
    }

    /**
     * Подписываемся на обновление карты Map<String, SkuDetails>
     */
    private fun observeSkuDetails() {
        // This assumes the application is ApplicationClass. Any other application class throws
        // ClassCastException.
        val app = requireActivity().application as ApplicationClass
        val billingRepository = app.billing().skuDetailsLiveData
        // The observer is tied to the dialog's lifecycle: details arriving later fill its prices.
        billingRepository.observe(this) { detailsMap ->
            // Логируем каждую полученную подписку
            for ((key, value) in detailsMap) {
                // The map is used only for this logging.
                Logger.log(TAG, "Register registerSku: $key, token: $value")
            }
            // Each emission reruns the same SKU choice from scratch. LiveData also delivers its
            // current value once the dialog starts, so prices load a second time then.
            loadPrices()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any other host leaves callbacks null.
        if (context is MailCallbacks) {
            callbacks = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the dialog keeps no reference to the activity after detach.
        callbacks = null
    }

    companion object {
        private val TAG = TrialDialog::class.java.simpleName
        /**
         * No arguments are set. All state comes from the host, Remote Config and billing.
         */
        fun newInstance(): TrialDialog {
            return TrialDialog()
        }
    }
}
