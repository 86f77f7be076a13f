/*
 * Shows a mailbox address and its mails, one line of text per mail, as the view a presenter drives
 * through showInbox, showLoading, showMessage and onApiError. Pull-to-refresh and shakes both ask
 * the navigation listener to reload. The shake listener is registered in onResume and removed in
 * onPause. Every view callback touches the lateinit binding, so onCreateView must run first.
 */
package mailbox

import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.RefreshListBinding
import com.renrario.pro.R
import com.renrario.pro.api.models.answers.ApiError
import com.renrario.pro.api.models.answers.ExtendedMail
import mail.MailboxView
import sensor.ShakeDetector

/**
 * The inbox: the mailbox address and its mails, as the host's presenter loads them on each resume
 * and on each shake while it is shown.
 */
class MailboxFragment : ui.mailbox.BaseFragment(), MailboxView, ShakeDetector.OnShakeListener {
    private lateinit var binding: RefreshListBinding
    /**
     * The detector reports to onShake, and it gets accelerometer events only while registered in
     * onResume.
     */
    private val shakeDetector = ShakeDetector().also { it.setListener(this) }
    /**
     * A getter, so it is resolved on each access, and requireContext throws if the fragment is
     * detached.
     */
    private val sensorManager get() = requireContext().getSystemService(SensorManager::class.java)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_inbox, container, false)
        binding.listView.layoutManager = LinearLayoutManager(requireContext())
        binding.refreshLayout.setOnRefreshListener { navigationListener!!.reload() }
        return binding.root
    }

    /** Loading is on again (a screen shown before may have turned it off), then the base reloads. */
    override fun onResume() {
        navigationListener!!.setLoadingEnabled(true)
        super.onResume()
        // On a device without an accelerometer, registration is skipped and only pull-to-refresh
        // reloads.
        sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)?.let {
            sensorManager.registerListener(shakeDetector, it, SensorManager.SENSOR_DELAY_UI)
        }
    }

    override fun onPause() {
        sensorManager.unregisterListener(shakeDetector)
        super.onPause()
    }

    override fun onShake() {
        // Safe call, so a shake with no listener set does nothing.
        navigationListener?.reload()
    }

    override fun showInbox(email: String, mails: Map<String, List<ExtendedMail>>) {
        binding.titleText.text = email
        // Passing false stops the refresh spinner once mails arrive.
        onMailsLoaded(false, mails)
    }

    override fun showLoading(show: Boolean) {
        binding.refreshLayout.isRefreshing = show
    }

    override fun showMessage(message: String) {
        binding.emptyText.text = message
    }

    override fun onMailsLoaded(show: Boolean, mails: Map<String, List<ExtendedMail>>) {
        // Groups are merged in the map's order and keys dropped, e.g. {a:[m1], b:[m2,m3]} gives
        // [m1,m2,m3].
        val list = mails.values.flatten()
        showLoading(show)
        // An empty string clears an earlier error message when mails exist.
        binding.emptyText.text = if (list.isEmpty()) getString(R.string.inbox_empty) else ""
        // Each load replaces the whole list with a new adapter.
        binding.listView.adapter = MailAdapter(list)
    }

    /**
     * Falls back to a generic text when the error has no message.
     */
    override fun onApiError(error: ApiError) = showMessage(error.message ?: getString(R.string.error_message_unknown))

    private class MailAdapter(val mails: List<ExtendedMail>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = mails.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = mails[position].run { "$mailFrom: $mailSubject" }
        }
    }

    companion object Factory {
        fun create(): Fragment = MailboxFragment()
    }
}
