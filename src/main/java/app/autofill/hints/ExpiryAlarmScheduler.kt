package app.autofill.hints

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

/**
 * Sets the alarms of a mailbox's expiry reminders: at [time] a broadcast ACTION in the app's
 * package carries the reminder type and the expiry time.
 */
class ExpiryAlarmScheduler(private val context: Context) {

    fun schedule(exact: Boolean, time: Long, type: Int, expireTime: Long) {
        val intent = Intent(context.packageName + ACTION).setPackage(context.packageName)
            .putExtra(EXTRA_TYPE, type).putExtra(EXTRA_EXPIRE_TIME, expireTime)
        val pending = PendingIntent.getBroadcast(context, type, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        if (exact) alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, pending)
        else alarmManager.set(AlarmManager.RTC_WAKEUP, time, pending)
    }

    companion object {
        const val ACTION = ".EXPIRY_ALARM"
        const val EXTRA_TYPE = "type"
        const val EXTRA_EXPIRE_TIME = "expire_time"

        fun expireSoon(): Int = 1

        fun onTime(): Int = 2
    }
}
