/*
 * Shows a small dialog confirming that a domain passed in the arguments should be added as a
 * private domain. It also shows a price and offers a help button that opens an MX-help URL taken
 * from remote config. Add hands off to AddPrivateDomainPresenter, and the dialog, as its
 * DomainView, shows loading on the button. On success it returns the domain with RESULT_OK and
 * dismisses. Known error codes go back with RESULT_CANCELED under "extra_error_code", and any
 * other error goes to AppConfig.handleApiError.
 */
package app.domain

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.autofill.hints.AppConfig
import app.autofill.hints.Logger
import app.autofill.hints.PriceFormatter
import app.binding.ConstraintBaseBinding
import app.callback.RestApiFactory
import app.dialog.BaseDialog
import io.reactivex.disposables.CompositeDisposable
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.renrario.pro.R
import com.renrario.pro.api.models.answers.AddPrivateDomainWrapper
import com.renrario.pro.api.models.answers.ApiError

class DnsSettingDialog : BaseDialog(), DomainView {
    private var domain: String? = null
    lateinit var binding: ConstraintBaseBinding
    private lateinit var userActionsListener: DomainActionsListener
    private val session = CompositeDisposable()

    companion object {
        private val TAG: String = DnsSettingDialog::class.java.simpleName

        // The domain may be null here, but the presenter's addDomain throws on a null domain once
        // Add is pressed.
        fun newInstance(domain: String?): DnsSettingDialog {
            val args = Bundle()
            args.putString("extra_domain", domain)

            val fragment = DnsSettingDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun setLoading(loading: Boolean) {
        // Disabling the button while loading stops repeat taps from starting a second request; the
        // label shows the state.
        binding.addButton.setText(if (loading) R.string.button_loading else R.string.button_add_domain)
        binding.addButton.isEnabled = !loading
    }

    /**
     * The result is sent before dismissing so the target gets it while this fragment is still
     * attached.
     */
    private fun finishWithDomain(domain: String) {
        returnDomain(domain)
        dismiss()
    }

    /**
     * RESULT_CANCELED tells the target this is an error code, not a domain; it is skipped without
     * a target fragment.
     */
    private fun returnErrorCode(errorCode: Int) {
        val target = targetFragment
        if (target != null) {
            val intent = Intent()
            intent.putExtra("extra_error_code", errorCode)
            target.onActivityResult(targetRequestCode, Activity.RESULT_CANCELED, intent)
        }
    }

    private fun returnDomain(domain: String) {
        val target = targetFragment
        if (target != null) {
            val intent = Intent()
            intent.putExtra("extra_domain", domain)
            target.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
        }
    }

    override fun showGenericError() {
        Toast.makeText(context, R.string.error_try_again, Toast.LENGTH_LONG).show()
    }

    override fun onError(error: ApiError?) {
        // Both the error and its code must be non-null; the presenter always supplies a code, -1
        // for failures.
        val code: Int = error!!.code!!
        // Known server error codes are handed back to the target fragment
        when (code) {
            // This code goes back to the target, but the dialog stays open so the user can retry.
            4046 -> {
                returnErrorCode(code)
            }
            // These codes go back to the target and also close the dialog.
            4037, 4091 -> {
                returnErrorCode(code)
                dismiss()
            }
            else -> {
                // Any other code, including -1 from the presenter, is reported via handleApiError and
                // the dialog stays open.
                val string = getString(R.string.analytics_screen_name_private_domains)
                AppConfig.handleApiError(mainActivity, error, string, "domain.add")
            }
        }

    }

    override fun onDomainAdded(result: AddPrivateDomainWrapper.ResultAddDomain?) {
        Logger.debug(TAG, "onDomainAdded")
        // The presenter can pass a null result when the response has no error; the !! then throws.
        finishWithDomain(result!!.domain)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ThemeOverlay_Material_SmallDialog)

        // requireArguments throws if no arguments were set; newInstance always sets them.
        domain = requireArguments().getString("extra_domain")

        // The dialog's own session holds the request subscription and is disposed with the
        // dialog, so no answer reaches a dialog that was closed meanwhile.
        userActionsListener = AddPrivateDomainPresenter(requireContext(),
                RestApiFactory.create(requireContext()), this, session)
        Logger.debug(TAG, "domain $domain")
    }

    override fun onDestroy() {
        // Disposing cancels any pending add request, so the presenter never calls back into a
        // destroyed view.
        session.dispose()
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_dns_settings, container, false)

        binding.priceView.text = PriceFormatter.formatPrice(requireContext())

        binding.addButton.setOnClickListener {
            // Each tap starts a new request; setLoading(true) disables the button until that
            // request answers.
            userActionsListener.addDomain(domain)
        }
        binding.cancelButton.setOnClickListener {
            dismiss()
        }
        binding.mxHelpButton.setOnClickListener {
            // The URL is read from remote config on each tap, using a key taken from a string
            // resource, so the value is whatever config is active at that moment.
            val url = FirebaseRemoteConfig.getInstance().getString(requireContext().getString(R.string.remote_config_private_domain_mx))
            AppConfig.openUrl(requireContext(), url)
        }
        return binding.root
    }
}
