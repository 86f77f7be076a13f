package app.autofill.hints

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import com.renrario.pro.R

/**
 * Sets the alarms of a mailbox's expiry reminders: at [time] [ExpiryAlarmReceiver] gets the
 * reminder type and the expiry time.
 */
class ExpiryAlarmScheduler(private val context: Context) {

    fun schedule(exact: Boolean, time: Long, type: Int, expireTime: Long) {
        val intent = Intent(context, ExpiryAlarmReceiver::class.java)
            .putExtra(EXTRA_TYPE, type).putExtra(EXTRA_EXPIRE_TIME, expireTime)
        val pending = PendingIntent.getBroadcast(context, type, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // From Android 12 exact alarms need the user's grant; without it the alarm is inexact.
        val exactAllowed = Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()
        if (exact && exactAllowed) alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, pending)
        else alarmManager.set(AlarmManager.RTC_WAKEUP, time, pending)
    }

    companion object {
        const val EXTRA_TYPE = "type"
        const val EXTRA_EXPIRE_TIME = "expire_time"

        /** The types double as notification ids, beside NotificationHelper's fixed ones (1, 2, 5, 6). */
        fun expireSoon(): Int = 3

        fun onTime(): Int = 4
    }
}

/** Posts the reminder of an alarm set by [ExpiryAlarmScheduler]. */
class ExpiryAlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val type = intent.getIntExtra(ExpiryAlarmScheduler.EXTRA_TYPE, ExpiryAlarmScheduler.onTime())
        val text = if (type == ExpiryAlarmScheduler.expireSoon()) R.string.notification_expire_soon else R.string.notification_expired
        NotificationHelper.showMainActivityNotification(context, type, context.getString(R.string.app_name), context.getString(text))
    }
}
