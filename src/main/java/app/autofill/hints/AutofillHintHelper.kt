package app.autofill.hints

import android.content.Context
import android.graphics.PixelFormat
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.provider.Settings
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityWindowInfo
import android.widget.RelativeLayout
import android.widget.TextView
import com.renrario.pro.R
import java.util.Locale

/** How the autofill services recognise an e-mail field, and the overlay the accessibility service shows. */
object AutofillHintHelper {

    private val englishHints = listOf("email", "e-mail", "e_mail")

    fun isEmailInputType(inputType: Int): Boolean {
        val variation = inputType and InputType.TYPE_MASK_VARIATION
        return inputType and InputType.TYPE_MASK_CLASS == InputType.TYPE_CLASS_TEXT &&
            (variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS ||
                variation == InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS)
    }

    /** A view id, description or hint that names an e-mail field in English, e.g. "login_email". */
    fun matchesHintInEnglish(context: Context, text: String?): Boolean = containsAny(text, englishHints)

    /** The same in the device's language: the words of R.string.email_hints. */
    fun matchesHintInDeviceLanguage(context: Context, text: CharSequence?): Boolean =
        containsAny(text, context.getString(R.string.email_hints).split(','))

    /** A placeholder or an autofill hint (such as "emailaddress") in either language. */
    fun matchesPlaceholderHint(context: Context, text: CharSequence?): Boolean =
        matchesHintInEnglish(context, text?.toString()) || matchesHintInDeviceLanguage(context, text)

    private fun containsAny(text: CharSequence?, words: List<String>): Boolean {
        val lower = text?.toString()?.lowercase(Locale.getDefault()) ?: return false
        return words.any { it.isNotBlank() && lower.contains(it.trim().lowercase(Locale.getDefault())) }
    }

    /** Packages whose windows never get the overlay: the system UI and system dialogs. */
    fun getLauncherPackages(): Collection<String> = setOf("android", "com.android.systemui")

    /** The accessibility overlay window exists from Android 5.1; before it nothing is shown. */
    fun shouldSkipCheck(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1

    /** From Android 6 the overlay needs the user's "display over other apps" grant. */
    fun ensureOverlayPermission(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)

    fun createOverlayView(context: Context, address: String): RelativeLayout {
        val view = LayoutInflater.from(context).inflate(R.layout.autofill_overlay, null) as RelativeLayout
        view.findViewById<TextView>(R.id.overlay_address).text = address
        return view
    }

    fun createOverlayLayoutParams(): WindowManager.LayoutParams = WindowManager.LayoutParams(
        WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
        PixelFormat.TRANSLUCENT
    ).apply { gravity = Gravity.TOP or Gravity.START }

    /** The overlay's top-left corner: right below the field, or right above it. */
    fun getAnchorPoint(context: Context, anchor: AccessibilityNodeInfo, overlayHeight: Int, above: Boolean): Point {
        val bounds = Rect()
        anchor.getBoundsInScreen(bounds)
        return Point(bounds.left, if (above) bounds.top - overlayHeight else bounds.bottom)
    }

    /**
     * Where the overlay belongs now: null once the field is gone or another app is in front;
     * (-1, -1) while the field is off screen; (x, -1) when there is no room below the field (the
     * keyboard or the screen's end), so it moves above; (-1, y) when there is no room above, so it
     * moves below.
     */
    fun calculateOverlayPosition(
        context: Context,
        anchor: AccessibilityNodeInfo?,
        root: AccessibilityNodeInfo?,
        windows: List<AccessibilityWindowInfo>,
        overlayHeight: Int,
        above: Boolean
    ): Point? {
        if (anchor == null || root == null || !anchor.refresh() || anchor.packageName != root.packageName) return null
        if (!anchor.isVisibleToUser) return Point(-1, -1)
        val point = getAnchorPoint(context, anchor, overlayHeight, above)
        var bottom = context.resources.displayMetrics.heightPixels
        val keyboard = Rect()
        for (window in windows) {
            if (window.type == AccessibilityWindowInfo.TYPE_INPUT_METHOD) {
                window.getBoundsInScreen(keyboard)
                bottom = minOf(bottom, keyboard.top)
            }
        }
        if (!above && point.y + overlayHeight > bottom) return Point(point.x, -1)
        if (above && point.y < 0) return Point(-1, point.y)
        return point
    }
}
