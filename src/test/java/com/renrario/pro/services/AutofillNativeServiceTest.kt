/*
 * Tests the platform autofill service with real fill and save requests and captures what the
 * service hands to its callbacks. A dynamic proxy stands in for the binder callback interfaces and
 * appends each answer to one shared list. A fill therefore returns whatever the service reported
 * last. A free user gets no response, a premium user gets one dataset carrying the mailbox
 * address, and a save request is refused with a message.
 */
package com.renrario.pro.services

import android.app.Activity
import android.app.assist.AssistStructure
import android.os.Bundle
import android.os.CancellationSignal
import android.service.autofill.FillCallback
import android.service.autofill.FillContext
import android.service.autofill.FillRequest
import android.service.autofill.FillResponse
import android.service.autofill.IFillCallback
import android.service.autofill.ISaveCallback
import android.service.autofill.SaveCallback
import android.service.autofill.SaveRequest
import android.text.InputType
import android.widget.EditText
import app.autofill.hints.FeatureGate
import billing.Purchase
import com.renrario.pro.db.AppDatabase
import com.renrario.pro.db.MailboxTable
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AutofillNativeServiceTest {
    private val ctx = RuntimeEnvironment.getApplication()
    /**
     * Holds answers from every callback in arrival order. The list is never cleared, so each check
     * reads it right after the call it tests.
     */
    private val answers = ArrayList<Any?>()

    /**
     * Each interface method whose name starts with on records its last argument, which is the
     * response or message; every call returns null.
     */
    private inline fun <reified T> recorder(): T = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, args ->
        if (method.name.startsWith("on")) answers.add(args?.last())
        null
    } as T

    /** A fill request for a screen of another app that holds one e-mail field. */
    private fun request(): FillRequest {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val field = EditText(activity).apply { inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS }
        activity.setContentView(field)
        val structure = AssistStructure(activity, true, 0)
        // The request id 1 matches the id of its single fill context, which wraps the captured
        // structure and the field's autofill id.
        return FillRequest(1, listOf(FillContext(1, structure, field.autofillId)), emptyList(), Bundle(), 0, null, null)
    }

    private fun fill(service: AutofillNativeService): FillResponse? {
        service.onFillRequest(request(), CancellationSignal(), FillCallback(recorder<IFillCallback>(), 1))
        // removeLast takes this call's answer. A null answer, as for a free user, is recorded too
        // and comes back as null.
        return answers.removeLast() as FillResponse?
    }

    @Test
    fun onlyAPremiumUserGetsOneDatasetWithTheAddressAndSavesAreRefused() {
        AppDatabase.getInstance(ctx).apply { clearAllTables() }.mailboxDao()
            .insert(MailboxTable("me@mail.test", "me", "mail.test", true).apply { endTime = System.currentTimeMillis() + 60_000 })
        val service = Robolectric.setupService(AutofillNativeService::class.java).apply { onConnected() }
        // Before any purchase, the service answers with no response.
        assertNull(fill(service))

        FeatureGate.storePurchase(ctx, Purchase(listOf("premium"), "receipt"))
        val dataset = fill(service)!!.datasets.single()
        assertEquals(listOf("me@mail.test"), dataset.fieldValues.map { it.textValue.toString() })

        // The SaveCallback constructor that takes the binder interface is reached by reflection,
        // with access checks switched off.
        val save = SaveCallback::class.java.getDeclaredConstructor(ISaveCallback::class.java)
            .apply { isAccessible = true }.newInstance(recorder<ISaveCallback>())
        service.onSaveRequest(SaveRequest(ArrayList(), Bundle(), null), save)
        // Only the save answer is left in the list, because each fill removed its own.
        assertTrue((answers.single() as CharSequence).startsWith("The data cannot be saved"))
    }
}
