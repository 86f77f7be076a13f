/*
 * Shows an ad-style message dialog built from the dialog_ad_base layout, with title and message
 * read from arguments applied by the base class. Base-class hooks drive a content slot that holds
 * at most two views, and its bottom padding follows whether the slot is shown. onLoadingChanged
 * swaps the content for a progress indicator and saves, then restores, the gap view's visibility.
 * A cancel or OK click reports to the target fragment if there is one, otherwise to rowListener,
 * then dismisses. binding is assigned at the start of onCreateView, ahead of the super call, and
 * every other method reads it, so none of them may run before that.
 */
package app.dialog

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import app.autofill.hints.AdNetworkChecker
import app.autofill.hints.LayoutUtils
import app.autofill.hints.Logger
import app.binding.DialogAdBase
import com.renrario.pro.R

open class MessageDialog : BaseAdDialog() {

    /**
     * Reading this before onCreateView assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogAdBase

    /**
     * Empties the content slot, so the next addContent call inserts at index 0.
     */
    override fun clearContent() {
        binding.actionContainerModern.logAction.removeAllViews()
    }

    override fun addContent(view: View) {
        // Index 1 puts the view after the first existing child; with none (after clearContent) it
        // goes first. Once two children exist, further views are ignored.
        val count = binding.actionContainerModern.logAction.childCount
        if (count < 2) {
            val lp = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            lp.gravity = Gravity.CENTER
            binding.actionContainerModern.logAction.addView(view, minOf(count, 1), lp)
        }
    }

    /**
     * Adds bottom padding equal to the ad_header_title_margin_narrow dimension; showContent
     * applies it and hideContent removes it again through resetPadding.
     */
    private fun applyGapPadding() {
        val context = requireContext()
        val size = LayoutUtils.getPixelSize(context, R.dimen.ad_header_title_margin_narrow)
        binding.actionContainerModern.logAction.setPadding(0, 0, 0, size)
    }

    private fun resetPadding() {
        binding.actionContainerModern.logAction.setPadding(0, 0, 0, 0)
    }

    private fun showMainContent() {
        binding.buttonsTop.visibility = View.VISIBLE
        binding.buttonsBottom.visibility = View.GONE
    }

    override fun showContent() {
        binding.actionContainerModern.logActionContainer.visibility = View.VISIBLE
        applyGapPadding()
    }

    override fun hideContent() {
        binding.actionContainerModern.logActionContainer.visibility = View.GONE
        resetPadding()
    }

    /**
     * Content is made INVISIBLE rather than GONE, so it keeps its space and the dialog does not
     * resize while the progress shows. The false branch does not re-show logActionContainer, so
     * showContent has to be called again to bring it back.
     */
    override fun onLoadingChanged(loading: Boolean) {
        if (loading) {
            binding.mainProgress.visibility = View.VISIBLE
            saveGapVisibility(binding.gapView.visibility)
            binding.gapView.visibility = View.GONE
            binding.contentContainer.visibility = View.INVISIBLE
            binding.actionContainerModern.logActionContainer.visibility = View.GONE
        } else {
            binding.mainProgress.visibility = View.GONE
            binding.gapView.visibility = getDefaultGapVisibility()
            binding.contentContainer.visibility = View.VISIBLE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Logger.log(TAG, "onCreateView")

        // attachToParent is false because the fragment attaches the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_ad_base, container, false)

        super.onCreateView(inflater, container, savedInstanceState)

        if (!isMainContentVisible) {
            showMainContent()
        }

        // apply arguments
        applyArguments()

        // With the gap off, the card switches to the no-gap background, and the gap view becomes
        // visible only when the divider is enabled. With the gap on, the gap view keeps the
        // visibility it has in the layout.
        if (!isGapEnabled) {
            Logger.log(TAG, "without gap")
            binding.mainContent.background = ResourcesCompat.getDrawable(resources, R.drawable.bkg_card_no_gap, null)
            if (isDividerEnabled) {
                binding.gapView.visibility = View.VISIBLE
            }
        }

        // TextUtils.isEmpty is true for both null and "", so a missing title hides the view
        // instead of leaving an empty line.
        if (TextUtils.isEmpty(titleText)) {
            binding.title.visibility = View.GONE
        } else {
            binding.title.text = titleText
        }

        binding.message.setText(messageText)
        binding.rightAction1.setOnClickListener(this)
        binding.rightAction2.setOnClickListener(this)
        binding.buttonBottomRight.setOnClickListener(this)
        binding.buttonBottomLeft.setOnClickListener(this)

        return binding.root
    }

    /**
     * Each branch records the result and then notifies exactly one receiver: the target fragment
     * if set, otherwise rowListener. Cancel maps to onRowRemoved(0) and OK to onRowInserted(0).
     * rowListener is cleared after use so a second click cannot notify it again.
     * dismissAllowingStateLoss still dismisses after the state has been saved.
     */
    override fun onClick(v: View) {
        val id = v.id

        when(id) {
            R.id.closeButton, R.id.button_bottom_left -> {
                trackAction(getString(R.string.cancel))

                recordResult()

                val target = targetFragment
                if (target != null) {
                    target.onActivityResult(targetRequestCode, Activity.RESULT_CANCELED, null)
                } else if (rowListener != null) {
                    rowListener!!.onRowRemoved(0)
                    rowListener = null
                }

                dismissAllowingStateLoss()
            }

            R.id.leftButton1, R.id.button_bottom_right -> {
                trackAction(getString(R.string.ok))

                recordResult()

                val target = targetFragment
                if (target != null) {
                    target.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
                } else if (rowListener != null) {
                    rowListener!!.onRowInserted(0)
                    rowListener = null
                }

                dismissAllowingStateLoss()
            }
        }
    }

    companion object {
        /**
         * Uses fixed flags (not full width, buttons not horizontal, gap on, line off) and picks
         * gravity by device. For example, on a phone this becomes newInstance(title, message,
         * false, false, true, false, CENTER_VERTICAL, isInboxWithAd), while a tablet gets TOP.
         */
        fun create(
            context: AppCompatActivity,
            title: String?,
            message: String?,
            isInboxWithAd: Boolean
        ): MessageDialog {
            val bannerSize = if (AdNetworkChecker.isTablet(context)) 2 else 0
            Logger.log(TAG, "banner size $bannerSize")
            return newInstance(
                title, message, false, false, true, false,
                if (AdNetworkChecker.isTablet(context)) Gravity.TOP else Gravity.CENTER_VERTICAL,
                isInboxWithAd
            )
        }

        /**
         * Options travel in the arguments bundle, which the fragment framework keeps when it
         * recreates the dialog.
         */
        fun newInstance(
            title: String?,
            message: String?,
            isFullWidth: Boolean,
            isButtonsHorizontal: Boolean,
            isGap: Boolean,
            isLine: Boolean,
            gravity: Int,
            isInboxWithAd: Boolean
        ): MessageDialog {
            val bundle = BaseAdDialog.createArguments(
                title, message, isFullWidth, isButtonsHorizontal, isGap, isLine, gravity, isInboxWithAd
            )
            val dialog = MessageDialog()
            dialog.arguments = bundle
            return dialog
        }

        private val TAG = MessageDialog::class.java.getSimpleName()
    }
}
