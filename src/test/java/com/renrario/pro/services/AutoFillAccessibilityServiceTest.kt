/*
 * Drives the accessibility autofill service end to end under Robolectric. With no purchase stored,
 * the service stops itself as soon as it is set up. The test then stores a premium purchase,
 * grants overlay permission and adds a live default mailbox. A focus event on an e-mail field of
 * another app must then add exactly one overlay window. Clicking that window must fill the field
 * with the mailbox address through ACTION_SET_TEXT.
 */
package com.renrario.pro.services

import android.graphics.Rect
import android.os.Looper
import android.text.InputType
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import app.autofill.hints.FeatureGate
import billing.Purchase
import com.renrario.pro.db.AppDatabase
import com.renrario.pro.db.MailboxTable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAccessibilityRecord
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl

@RunWith(RobolectricTestRunner::class)
class AutoFillAccessibilityServiceTest {
    private val ctx = RuntimeEnvironment.getApplication()

    /**
     * Builds a bare node that reports the given package as its owner.
     */
    private fun node(pkg: String) = AccessibilityNodeInfo.obtain().apply { packageName = pkg }

    @Test
    fun aFreeUserStopsTheServiceAndOnceTurnedPremiumAnEmailFieldGetsTheOverlayThatFillsTheAddress() {
        val db = AppDatabase.getInstance(ctx).apply { clearAllTables() }
        val service = Robolectric.setupService(AutoFillAccessibilityService::class.java)
        assertTrue(shadowOf(service).isStoppedBySelf)

        FeatureGate.storePurchase(ctx, Purchase(listOf("premium"), "receipt"))
        ShadowSettings.setCanDrawOverlays(true)
        // The end time one minute ahead keeps this mailbox from counting as expired.
        db.mailboxDao().insert(MailboxTable("me@mail.test", "me", "mail.test", true)
            .apply { endTime = System.currentTimeMillis() + 60_000 })
        val field = node("com.other.app").apply {
            className = "android.widget.EditText"
            // The text class combined with the e-mail variation marks the field as an address
            // field.
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            setBoundsInScreen(Rect(10, 100, 300, 150))
            isVisibleToUser = true
        }
        shadowOf(service).setRootInActiveWindow(node("com.other.app"))
        val event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_FOCUSED).apply { packageName = "com.other.app" }
        // The shadow links the event to the field, so the service finds the field as the event's
        // source.
        Shadow.extract<ShadowAccessibilityRecord>(event).setSourceNode(field)
        service.onAccessibilityEvent(event)

        val windows = Shadow.extract<ShadowWindowManagerImpl>(service.getSystemService(WindowManager::class.java))
        val deadline = System.currentTimeMillis() + 5_000
        // The overlay is added asynchronously, so the main looper is pumped until a view appears
        // or five seconds pass; single() fails if none or several were added.
        while (windows.views.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        windows.views.single().performClick()
        // Exactly one action must have reached the field, carrying the address as its text
        // argument.
        val fill = shadowOf(field).performedActionsWithArgs.single()
        assertEquals(AccessibilityNodeInfo.ACTION_SET_TEXT, fill.first)
        assertEquals("me@mail.test", fill.second.getString(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE))
    }
}
