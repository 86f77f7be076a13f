/*
 * Shows a full-screen dialog where the user types a domain, then hands it to the target fragment
 * through onActivityResult with RESULT_OK under "extra_domain". A text watcher enables the button
 * only while the field holds text and clears any shown error. Both the button and the keyboard's
 * Done action call submitDomain, which checks in turn for emptiness, connectivity, and then either
 * the pro flag or domain validity. Tapping the root layout only hides the keyboard.
 */
package app.domain

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.autofill.hints.AppConfig
import app.autofill.hints.EmailDomainParser
import app.autofill.hints.Logger
import app.binding.FormBindingBase
import app.dialog.BaseDialog
import com.renrario.pro.R
import java.util.Locale

class AddDomainDialog : BaseDialog() {
    lateinit var binding: FormBindingBase

    companion object {
        private val TAG: String = AddDomainDialog::class.java.simpleName

        fun newInstance(): AddDomainDialog {
            return AddDomainDialog()
        }
    }

    private fun submitDomain() {
        // The trim drops leading and trailing characters up to and including the space code,
        // control characters among them, and lowercasing uses the default locale; for example "
        // Mail.Example.COM " becomes "mail.example.com".
        val domain: String = binding.edtLogin.text.toString().trim { it <= ' ' }.lowercase(Locale.getDefault())

        // Needed despite the disabled button: whitespace-only text enables the button but trims to
        // empty, and the Done action reaches here whatever the button state is.
        if (domain.isEmpty()) {
            Toast.makeText(context, R.string.error_empty_email_hint, Toast.LENGTH_LONG).show()
        } else {
            val context: Context = requireContext()
            if (!EmailDomainParser.isOnline(context)) {
                Toast.makeText(context, R.string.error_network_connection, Toast.LENGTH_LONG).show()
            } else {
                // Pro users skip isValidDomain, so any non-empty domain is returned as long as the
                // device is online.
                if (AppConfig.isProUser(requireContext())) {
                    returnResult(domain)
                    dismiss()
                } else if (EmailDomainParser.isValidDomain(domain)) {
                    returnResult(domain)
                    dismiss()
                } else {
                    // The error stays on the field until the next edit, when afterTextChanged
                    // clears it.
                    binding.edtLogin.error = getString(R.string.hint_domain)
                }
            }
        }
    }

    /**
     * With no target fragment nothing is delivered, yet both callers still dismiss the dialog
     * afterwards.
     */
    private fun returnResult(domain: String) {
        val target = targetFragment
        if (target != null) {
            val intent = Intent()
            intent.putExtra("extra_domain", domain)
            target.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ThemeOverlay_Material_FullscreenDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_add_domain, container, false)

        // Guarded because a DialogFragment's dialog can be null.
        if (dialog != null) {
            dialog!!.setCanceledOnTouchOutside(true)
        }

        // Starts disabled because the field starts empty; only afterTextChanged turns it on.
        binding.button.isEnabled = false

        binding.edtLogin.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                binding.button.isEnabled = !s.toString().isEmpty()
                binding.edtLogin.error = null
            }
        })

        // Only Done is consumed by returning true; any other action returns false so the default
        // editor handling still runs.
        binding.edtLogin.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                Logger.debug(TAG, "IME_ACTION_DONE")

                val context: Context = requireContext()
                EmailDomainParser.hideKeyboard(context, binding.edtLogin)

                submitDomain()

                true
            } else {
                false
            }
        }

        binding.rootLayout.setOnClickListener {
            val context: Context = requireContext()
            EmailDomainParser.hideKeyboard(context, binding.edtLogin)
        }


        binding.button.setOnClickListener {
            submitDomain()
        }

        return binding.root
    }
}
