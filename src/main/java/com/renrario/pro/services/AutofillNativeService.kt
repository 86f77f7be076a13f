/*
 * Offers one email address from the app's mailbox database as an Android autofill suggestion for
 * email-like fields. onConnected creates the DAOs. Each fill request then picks a mailbox and
 * gives up early when the accessibility service is running, autofill is disabled or no mailbox
 * exists. Otherwise it walks the newest view structure, collects one AutofillId per hint and puts
 * them all into a single dataset with the same address. Save requests are always refused. The DAOs
 * are null until onConnected runs, so fill handling depends on that call coming first.
 */
package com.renrario.pro.services

import android.app.assist.AssistStructure
import android.os.Build
import android.os.CancellationSignal
import android.service.autofill.AutofillService
import android.service.autofill.Dataset
import android.service.autofill.FillCallback
import android.service.autofill.FillRequest
import android.service.autofill.FillResponse
import android.service.autofill.SaveCallback
import android.service.autofill.SaveRequest
import android.util.ArrayMap
import android.util.Log
import android.view.autofill.AutofillId
import android.view.autofill.AutofillValue
import android.widget.RemoteViews

import androidx.annotation.RequiresApi

import app.autofill.hints.AppConfig
import app.autofill.hints.AutofillHintHelper
import app.autofill.hints.DomainMailboxHelper
import app.autofill.hints.EmailDomainParser
import app.autofill.hints.LicenseChecker
import app.autofill.hints.SaveLogicUtils

import com.renrario.pro.R
import com.renrario.pro.db.AppDatabase
import com.renrario.pro.db.DomainDao
import com.renrario.pro.db.DomainTable
import com.renrario.pro.db.MailboxDao
import com.renrario.pro.db.MailboxTable

import java.util.Calendar
import java.util.Locale

@RequiresApi(Build.VERSION_CODES.O)
class AutofillNativeService : AutofillService() {

    /**
     * Both DAOs stay null until initDaos runs, and resolveMailbox dereferences them with !!.
     */
    private var mailboxDao: MailboxDao? = null
    private var domainDao: DomainDao? = null
    /**
     * Filled once with a synchronous domain query when the service connects.
     */
    private var domainTables: List<DomainTable>? = null
    /**
     * Reassigned at the start of every fill request, and read through !! only after the null check
     * in onFillRequest.
     */
    private var mailboxTable: MailboxTable? = null

    fun reset() {}

    fun initDaos() {
        mailboxDao = AppDatabase.getInstance(applicationContext).mailboxDao()
        domainDao = AppDatabase.getInstance(applicationContext).domainDao()
    }

    override fun onConnected() {
        super.onConnected()
        Log.d(TAG, "onConnected ")
        initDaos()
        domainTables = domainDao!!.getDomainsSync()
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "onDestroy")
        reset()
    }

    override fun onDisconnected() {
        super.onDisconnected()
        Log.d(TAG, "onDisconnected")
    }

    override fun onFillRequest(
        request: FillRequest,
        cancellationSignal: CancellationSignal,
        callback: FillCallback
    ) {
        // The mailbox is resolved before the guard so that a missing mailbox also ends in the
        // empty response.
        mailboxTable = resolveMailbox()
        // Each of the three conditions answers onSuccess(null), which tells the framework there is
        // nothing to suggest for this request.
        if (EmailDomainParser.isServiceRunning(applicationContext, AutoFillAccessibilityService::class.java) ||
            !LicenseChecker.isAutofillEnabled(applicationContext) || mailboxTable == null
        ) {
            Log.d(TAG, "AutoFillAccessibilityService running")
            callback.onSuccess(null)
            return
        }
        Log.d(TAG, "emailAddressTable " + mailboxTable!!.fullEmailAddress)
        // Only the structure from the newest fill context is scanned.
        val hintIdMap = buildHintMap(latestStructure(request))
        if (hintIdMap.isEmpty()) {
            Log.d(TAG, "No autofill hints found ")
            callback.onSuccess(null)
            return
        }
        val response = FillResponse.Builder()
        var called = false
        val packageName = applicationContext.packageName
        // One shared builder means every matched field is filled together by a single suggestion,
        // not by one suggestion per field.
        val datasetBuilder = Dataset.Builder()
        for ((key, value) in hintIdMap) {
            Log.d(TAG, "autofill cycle $key id $value")
            // Every field gets the same address whatever its hint. For example, a form with an
            // "email" hint field and a plain email-type field yields two ids, and both are set to
            // this address in one dataset.
            val fullEmailAddress = mailboxTable!!.fullEmailAddress
            val view = createRemoteViews(packageName, fullEmailAddress)
            datasetBuilder.setValue(value!!, AutofillValue.forText(fullEmailAddress), view)
            called = true
        }
        if (called) {
            response.addDataset(datasetBuilder.build())
            // With auto-renew on, an expired mailbox has its times refreshed from the current time
            // and the configured lifetime before the response is sent.
            if (AppConfig.isAutoRenewEnabled()) {
                if (mailboxTable!!.isExpired) {
                    SaveLogicUtils.updateMailboxTimes(
                        applicationContext,
                        mailboxTable!!,
                        Calendar.getInstance().timeInMillis,
                        AppConfig.mailboxLifetime()
                    )
                }
            }
            callback.onSuccess(response.build())
        } else {
            callback.onSuccess(null)
        }
    }

    override fun onSaveRequest(request: SaveRequest, callback: SaveCallback) {
        Log.d(TAG, "onSaveRequest()")
        // The service rejects every save and reports a message that includes the app name.
        callback.onFailure("The data cannot be saved by " + getString(R.string.app_name))
    }

    /**
     * AppConfig chooses between the stored default mailbox and one derived from all domains.
     */
    private fun resolveMailbox(): MailboxTable? = if (AppConfig.useDefaultMailbox(applicationContext)) {
        mailboxDao!!.getDefaultMailboxOnly()
    } else {
        DomainMailboxHelper.mailboxFromDomains(
            applicationContext,
            domainDao!!.getDomainsSync()
        )
    }

    /**
     * Pre-order walk in which each node adds at most one key. If the node has autofillHints, only
     * the lowercased first one is tried, with no fallback. Otherwise the node's hint is tried,
     * then its content description, then an email input type.
     */
    private fun collectHints(
        result: MutableMap<String?, AutofillId?>,
        node: AssistStructure.ViewNode
    ) {
        var hint: String? = node.hint
        val hints = node.autofillHints
        if (hints != null && hints.isNotEmpty()) {
            // We're simple, we only care about the first hint
            hint = hints[0].lowercase(Locale.getDefault())
            Log.d(TAG, "autofillHints[0] $hint")
            if (!AutofillHintHelper.matchesPlaceholderHint(
                    applicationContext, hint
                )
            ) {
                hint = null
            }
        } else {
            if (!AutofillHintHelper.matchesPlaceholderHint(
                    applicationContext, hint
                )
            ) {
                hint = null
                val description = node.contentDescription
                if (description != null &&
                    AutofillHintHelper.matchesHintInEnglish(
                        applicationContext, description.toString()
                    )
                ) {
                    hint = description.toString()
                } else {
                    if (AutofillHintHelper.isEmailInputType(node.inputType)) {
                        // The node's hash code serves as a key unique to that node, so several
                        // unlabelled email fields don't collide in the map.
                        hint = node.hashCode().toString()
                    }
                }
            }
        }
        if (hint != null) {
            val id = node.autofillId
            // The first node to claim a hint wins. With two fields hinted "email", only the one
            // met first in the traversal is filled.
            if (!result.containsKey(hint)) {
                Log.v(TAG, "Setting hint '$hint' on $id")
                result[hint] = id
            } else {
                Log.v(TAG, "Ignoring hint '$hint' on $id because it was already set")
            }
        }

        // Traverse children
        val childrenSize = node.childCount
        for (i in 0 until childrenSize) {
            val child = node.getChildAt(i)
            collectHints(result, child)
        }
    }

    /**
     * One map is shared across all windows, so a duplicate hint in a later window is ignored.
     */
    private fun buildHintMap(structure: AssistStructure): Map<String?, AutofillId?> {
        val result: MutableMap<String?, AutofillId?> =
            ArrayMap<String?, AutofillId?>()
        val nodes = structure.windowNodeCount
        for (i in 0 until nodes) {
            val node = structure.getWindowNodeAt(i)
            val root = node.rootViewNode
            collectHints(result, root)
        }
        return result
    }

    companion object {
        private val TAG: String = AutofillNativeService::class.java.simpleName

        /**
         * The last entry of fillContexts holds the most recent structure.
         */
        fun latestStructure(request: FillRequest): AssistStructure = request.fillContexts[request.fillContexts.size - 1].structure

        /**
         * Builds the dropdown row for the suggestion, showing the given text beside the app's
         * autofill icon.
         */
        fun createRemoteViews(
            packageName: String,
            text: CharSequence
        ): RemoteViews {
            val view = RemoteViews(packageName, R.layout.autofill_dataset_item)
            view.setTextViewText(R.id.text, text)
            view.setImageViewResource(R.id.icon, R.mipmap.ic_autofill)
            return view
        }
    }
}
