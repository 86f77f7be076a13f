package app.autofill.hints

import android.content.Context

/** Notification switches, on unless the user turned them off. */
object FeatureGate {

    private const val NEW_MAIL_NOTIFICATION = "new_mail_notification"
    private const val EXPIRE_NOTIFICATION = "expire_notification"

    fun isEnabled(context: Context): Boolean = PrefsUtils.getBoolean2(context, NEW_MAIL_NOTIFICATION, true)

    fun isExpireNotificationEnabled(context: Context): Boolean =
        PrefsUtils.getBoolean2(context, EXPIRE_NOTIFICATION, true)
}
