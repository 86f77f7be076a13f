/*
 * Base for the mail fragments. On attach it stores the host activity under each callback interface
 * the host implements. On create it fetches analytics and the database DAOs. On detach it drops
 * every host reference again. A host that is not a FragmentVisibilityListener makes onAttach
 * throw. The DAOs and analytics are lateinit, so they can be used only from onCreate on.
 */
package ui.mailbox

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import app.autofill.hints.AnalyticsTracker
import app.autofill.hints.Logger
import callbacks.DismissListener
import callbacks.FragmentVisibilityListener
import callbacks.IndexListener
import callbacks.PremiumDialogHost
import com.google.firebase.analytics.FirebaseAnalytics
import com.renrario.pro.MainActivity
import com.renrario.pro.db.AppDatabase
import com.renrario.pro.db.AttachmentInfoDao
import com.renrario.pro.db.DomainDao
import com.renrario.pro.db.EmailDao
import com.renrario.pro.db.MailHtmlDao
import com.renrario.pro.db.MailTextDao
import com.renrario.pro.db.MailTextOnlyDao
import com.renrario.pro.db.MailboxDao
import mail.BaseMainActivity
import mail.MailCallbacks

open class BaseFragment : Fragment() {
    var interactionListener: FragmentVisibilityListener? = null
    var mainActivity: MainActivity? = null
    var baseActivity: BaseMainActivity? = null
    var navigationListener: PremiumDialogHost? = null
    var eventListener: IndexListener? = null
    var settingsListener: DismissListener? = null
    /**
     * Assigned only in onCreate. Calling logSelectContent before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Open, so a subclass may override it. onAttach and onDetach write through that override.
     */
    open var callbacks: MailCallbacks? = null

    lateinit var domainDao: DomainDao
    lateinit var mailboxDao: MailboxDao
    lateinit var emailDao: EmailDao
    lateinit var mailHtmlDao: MailHtmlDao
    lateinit var mailTextOnlyDao: MailTextOnlyDao
    lateinit var mailTextDao: MailTextDao
    private lateinit var attachmentInfoDao: AttachmentInfoDao
    /**
     * Bound to the main looper when the fragment is constructed, so anything posted runs on the UI
     * thread. onDestroy drops whatever is still pending.
     */
    val handler = Handler(Looper.getMainLooper())

    fun logSelectContent(contentType: String?) {
        // Sends a SELECT_CONTENT event with the given value as CONTENT_TYPE. A null value is
        // passed through unchanged.
        AnalyticsTracker.logEvent(firebaseAnalytics, FirebaseAnalytics.Event.SELECT_CONTENT, FirebaseAnalytics.Param.CONTENT_TYPE, contentType)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Logger.log(TAG, "onAttach")
        // This check runs first, so an unsuitable host fails before any other reference is stored.
        if (context is FragmentVisibilityListener) {
            interactionListener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
        // The checks are independent, so one host can fill several fields. For example, a
        // MainActivity that also implements MailCallbacks sets both mainActivity and callbacks.
        // Each field stays null for an interface the host lacks.
        if (context is MainActivity) {
            mainActivity = context
        }
        if (context is BaseMainActivity) {
            Logger.log("BaseFragment", "context instanceof BaseMainActivity")
            baseActivity = context
        }
        if (context is PremiumDialogHost) {
            navigationListener = context
        }
        if (context is IndexListener) {
            eventListener = context
        }
        if (context is MailCallbacks) {
            callbacks = context
        }
        if (context is DismissListener) {
            settingsListener = context
        }
        Logger.log("BaseFragment", "onAttach finish")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Obtain the FirebaseAnalytics instance.
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        // Each DAO is fetched once per onCreate from the same database instance, and subclasses
        // use them directly.
        val appDatabase = AppDatabase.getInstance(requireContext())
        domainDao = appDatabase.domainDao()
        mailboxDao = appDatabase.mailboxDao()
        emailDao = appDatabase.emailDao()
        mailHtmlDao = appDatabase.mailHtmlDao()
        mailTextOnlyDao = appDatabase.mailTextOnlyDao()
        mailTextDao = appDatabase.mailTextDao()
        attachmentInfoDao = appDatabase.attachmentInfoDao()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every callback and message on this handler, so nothing posted by a
        // subclass runs after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDetach() {
        super.onDetach()
        Logger.log(TAG, "onDetach")
        // Clearing these releases the activity after detach. Subclasses must therefore null-check
        // them in anything that can run later.
        interactionListener = null
        mainActivity = null
        baseActivity = null
        navigationListener = null
        eventListener = null
        settingsListener = null
        callbacks = null
    }

    override fun onResume() {
        super.onResume()
        // A host that is no PremiumDialogHost has nothing to reload.
        navigationListener?.reload()
    }

    companion object {
        private const val TAG = "BaseFragment"
    }
}
