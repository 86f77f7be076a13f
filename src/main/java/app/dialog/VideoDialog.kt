/*
 * Shows a titleless dialog that loops a bundled raw video, muted, behind continue and later
 * buttons. onCreateView removes the window dim, inflates video_card and trims the buttons for
 * premium users. Playback starts when the video is prepared and restarts two seconds after each
 * completion. Cancel only dismisses. OK dismisses and then notifies rowListener, or otherwise
 * opens a new MailboxFragment through visibilityListener.
 */
package app.dialog

import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.autofill.hints.LicenseChecker
import app.autofill.hints.Logger
import app.binding.VideoCardBindingBase
import com.renrario.pro.R
import mailbox.MailboxFragment

class VideoDialog : BaseVideoDialog(), View.OnClickListener {

    lateinit var binding: VideoCardBindingBase

    override fun onClick(v: View) {
        v.let { view ->
            when(view.id) {
                R.id.closeButton, R.id.button_bottom_left -> {
                    trackAction(getString(R.string.cancel))
                    dismissAllowingStateLoss()
                }

                // If rowListener is null, visibilityListener must be set, or the !! throws after
                // the dialog has already been dismissed.
                R.id.leftButton1, R.id.button_bottom_right -> {
                    trackAction(getString(R.string.ok))
                    dismissAllowingStateLoss()

                    if (rowListener != null) {
                        rowListener!!.onRowInserted(0)
                    } else {
                        visibilityListener!!.onFragmentVisibilityChanged(MailboxFragment.Factory.create(), true)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set in onCreate, before the dialog is built. STYLE_NO_TITLE removes
        // the window's title area.
        setStyle(
                DialogFragment.STYLE_NO_TITLE,
                R.style.ThemeOverlay_MaterialComponents_Dialog_Alert
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // When shown as a dialog, DialogFragment creates its Dialog before onCreateView, so the !!
        // holds. A dim amount of 0 leaves the screen behind undarkened.
        val dialog = dialog
        val window = dialog!!.window
        val params = window!!.attributes

        params.dimAmount = 0.0f

        window.attributes = params

        Logger.log(TAG, "onCreateView")

        binding = DataBindingUtil.inflate(inflater, R.layout.video_card, container, false)

        super.onCreateView(inflater, container, savedInstanceState)

        val uri = Uri.parse("android.resource://" + requireContext().packageName + "/" + R.raw.case_video)

        binding.startVideoButton.apply {
            binding.startVideoButton.setOnClickListener(this@VideoDialog)
            binding.lateButton.setOnClickListener(this@VideoDialog)
        }

        val context = requireContext()
        // lateButton becomes INVISIBLE, not GONE, so it still reserves its space, while the hint
        // and button panel are removed entirely.
        if (LicenseChecker.isPremium(context)) {
            binding.lateButton.visibility = View.INVISIBLE
            binding.hintLabel.visibility = View.GONE
            binding.buttonPanel.visibility = View.GONE
            binding.startVideoButton.setText(R.string.continue_button)
        }

        binding.hintVideo.let {
            it.setVideoURI(uri)
            // Places the video surface above the dialog window so it is not hidden behind it.
            it.setZOrderOnTop(true)

            // After each playback ends, the player is muted and restarted 2_000 ms later, giving
            // an endless loop with a two-second pause.
            val videoCompletion = MediaPlayer.OnCompletionListener { player ->
                player.setVolume(0f, 0f)
                // call after delay
                binding.hintVideo.postDelayed({
                    binding.hintVideo.start()
                }, 2_000L)

            }

            it.setOnCompletionListener(videoCompletion)

            // The first playback starts only once the video is prepared, and the volume is set to
            // zero before it begins.
            it.setOnPreparedListener { player ->
                player.setVolume(0f, 0f)
                binding.hintVideo.start()
            }
        }

        return binding.root
    }

    companion object {
        fun newInstance(): VideoDialog {
            return VideoDialog()
        }

        private val TAG = VideoDialog::class.java.getSimpleName()
    }
}
