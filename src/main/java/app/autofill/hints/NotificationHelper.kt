/*
 * Builds and posts the app's notifications and schedules reminders before a mailbox expires. Every
 * show method sets up a NotificationCompat builder on one of two channels, wraps the target intent
 * in an immutable PendingIntent, and posts it through manager(), which first makes sure both
 * channels exist. The target is a content URI to view, the main activity with extras, or a web
 * link. Fixed ids (1, 2, 5, 6) make a newer notification of that kind replace the older one, while
 * view notifications get ids taken from the clock. maybeShowNewEmailNotification checks a feature
 * gate and the mailbox database before posting, scheduleExpireSoonNotification hands two alarms to
 * ExpiryAlarmScheduler, and cancelNotification removes a notification by its id.
 */
package app.autofill.hints

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.renrario.pro.R
import com.renrario.pro.db.AppDatabase
import com.renrario.pro.db.MailboxDao
import util.ActivityClassResolver
import java.util.Date

object NotificationHelper {
    private val logTag: String = NotificationHelper::class.java.simpleName

    /**
     * On Android 8 and later the platform ignores a sound set on the builder and plays the
     * channel's sound, so this URI only matters on older versions; every show method uses it.
     */
    private val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

    /** The notification manager, with the app's two channels made first (Android 8 and later). */
    private fun manager(context: Context): NotificationManager {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            for (channel in intArrayOf(R.string.mail_channel, R.string.others_channel)) {
                val id = context.getString(channel)
                // The id is also the user-visible channel name. Creating a channel that already
                // exists keeps the user's settings for it, so creating both on each call makes
                // sure notify never targets a missing channel.
                manager.createNotificationChannel(NotificationChannel(id, id, NotificationManager.IMPORTANCE_DEFAULT))
            }
        }
        return manager
    }

    /**
     * Tapping opens textUri with the given MIME type in whatever app handles it. The
     * read-permission flag lets that app open a content URI it could not otherwise read.
     */
    fun showViewNotification(context: Context, textUri: Uri?, title: String?, text: String?, type: String?) {
        val builder = NotificationCompat.Builder(context, context.getString(R.string.others_channel))
            .setSmallIcon(R.drawable.baseline_alternate_email_24)
            .setContentTitle(title)
            .setContentText(text)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setStyle(NotificationCompat.BigTextStyle()
                .bigText(text))
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(textUri, type)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        val stackBuilder = TaskStackBuilder.create(context)
        stackBuilder.addNextIntent(intent)
        // Request code 0, shared with the attachment stack (their data tells them apart); the
        // main-activity stacks take their notification id, so each kind keeps its own extras.
        // With FLAG_UPDATE_CURRENT, a later matching intent (same request code) overwrites the
        // extras of an earlier pending one. FLAG_IMMUTABLE sets the mutability that newer Android
        // versions require.
        val resultPendingIntent =
            stackBuilder.getPendingIntent(
                0,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        builder.setContentIntent(resultPendingIntent)

        // The id is the current time cut to an Int, so each call normally gets a new id and these
        // notifications pile up rather than replace one another. The cut value can be negative.
        manager(context).notify(
            System.currentTimeMillis().toInt(), builder.build())
    }

    /**
     * Opens the main activity with no extras. notificationId is both the post id and the request
     * code, so a second call with the same id replaces the earlier notification.
     */
    fun showMainActivityNotification(context: Context, notificationId: Int, title: String?, text: String?) {
        val builder = NotificationCompat.Builder(context, context.getString(R.string.others_channel))
            .setSmallIcon(R.drawable.baseline_alternate_email_24_white)
            .setContentTitle(title)
            .setContentText(text)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setStyle(NotificationCompat.BigTextStyle()
                .bigText(text))

        // Create an explicit intent for an Activity in your app
        val resultClass = ActivityClassResolver.resolveClass(context, ".MainActivity")
        val intent = Intent(context, resultClass)

        val stackBuilder = TaskStackBuilder.create(context)
        stackBuilder.addNextIntent(intent)
        val resultPendingIntent =
            stackBuilder.getPendingIntent(
                notificationId,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        builder.setContentIntent(resultPendingIntent)

        manager(context).notify(notificationId, builder.build())
    }

    /**
     * Auto-cancel is off, so the notification stays after it is tapped. The fixed id 2 means a
     * newer attachment notification replaces the previous one, and the file is offered to viewers
     * as message/rfc822.
     */
    fun showAttachmentNotification(context: Context, fileUri: Uri?, title: String?, text: String?) {
        val builder = NotificationCompat.Builder(context, context.getString(R.string.others_channel))
            .setSmallIcon(R.drawable.baseline_alternate_email_24)
            .setContentTitle(title)
            .setContentText(text)
            .setAutoCancel(false)
            .setSound(defaultSoundUri)
            .setStyle(NotificationCompat.BigTextStyle()
                .bigText(text))
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(fileUri, "message/rfc822")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        val stackBuilder = TaskStackBuilder.create(context)
        stackBuilder.addNextIntent(intent)
        val resultPendingIntent =
            stackBuilder.getPendingIntent(
                0,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        builder.setContentIntent(resultPendingIntent)

        manager(context).notify(2, builder.build())
    }

    fun showNewEmailNotification(context: Context, title: String?, username: String?, mailId: String?) {
        // Logs the mailbox name on every call.
        Logger.log(logTag, "show new email notification for $username" )

        val builder = NotificationCompat.Builder(context, context.getString(R.string.mail_channel))
            .setSmallIcon(R.drawable.outline_mail_48)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(title)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setStyle(NotificationCompat.BigTextStyle()
                .bigText(title))

        val resultClass = ActivityClassResolver.resolveClass(context, ".MainActivity")
        val openIntent = Intent(context, resultClass)
        // The mailbox name and mail id ride as extras. Request code 1 with FLAG_UPDATE_CURRENT
        // means the latest call's extras win.
        openIntent.putExtra("extra_mailbox_push", username)
        openIntent.putExtra("extra_mail_id_push", mailId)

        val stackBuilder = TaskStackBuilder.create(context)
        stackBuilder.addNextIntent(openIntent)
        val resultPendingIntent =
            stackBuilder.getPendingIntent(
                1,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        builder.setContentIntent(resultPendingIntent)

        // Fixed id 1 keeps only the most recent new-mail notification on screen.
        manager(context).notify(1, builder.build())
    }

    fun showLinkNotification(context: Context, title: String?, text: String?, link: String?) {
        val builder = NotificationCompat.Builder(context, context.getString(R.string.others_channel))
            .setSmallIcon(R.drawable.baseline_alternate_email_24_white)
            .setContentTitle(title)
            .setContentText(text)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(text))
        val uri = Uri.parse(link)
        // There is no FLAG_UPDATE_CURRENT here, but intent matching compares action and data, so
        // each different link gets its own PendingIntent even with request code 0.
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            Intent(Intent.ACTION_VIEW, uri),
            PendingIntent.FLAG_IMMUTABLE
        )
        builder.setContentIntent(pendingIntent)

        // Fixed id 5: a new link notification replaces the previous one.
        manager(context).notify(5, builder.build())
    }

    fun maybeShowNewEmailNotification(context: Context, username: String?) {
        if (FeatureGate.isEnabled(context)) {
            val mailboxDao: MailboxDao = AppDatabase.getInstance(context).mailboxDao()
            // When the gate is on, username must not be null, or the !! throws
            // NullPointerException. When the gate is off, nothing is read or shown.
            val isExpired = mailboxDao.isMailboxExpired(context, username!!)

            if (!isExpired) {
                val newMailNotificationTitle = context.getString(R.string.doze_new_email_notification)
                // No mail id is known here, so the notification opens the main activity with only
                // the mailbox name.
                showNewEmailNotification(context, newMailNotificationTitle, username, null)
            }
        }
    }

    fun scheduleExpireSoonNotification(context: Context, expireTime: Long, mailId: String?) {
        val mFirebaseRemoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val configuredMinutes = mFirebaseRemoteConfig.getLong(context.getString(R.string.notification_expire_soon_minutes))
        // The remote value is cut to Int. A value of zero or less returns early and schedules
        // nothing, not even the alarm at the expiry time.
        val notifyMinutes = configuredMinutes.toInt()
        Logger.log(logTag, "expireSoonTime $notifyMinutes")
        if (notifyMinutes <= 0) {
            return
        }

        // The Long literal keeps the product in Long. For example, 30 minutes gives 1,800,000 ms,
        // so an expireTime of 10,000,000 yields a reminder at 8,200,000.
        val notifyMsSubtract = notifyMinutes * 60000L
        val notifyTime = expireTime - notifyMsSubtract
        val d = Date(notifyTime)
        Logger.log(logTag, d.toString())
        // One reminder ahead of the expiry and one at the expiry itself
        val expiryAlarmScheduler = ExpiryAlarmScheduler(context)
        val expireSoonType = ExpiryAlarmScheduler.expireSoon()
        // Both alarms get expireTime as their last argument, so the early reminder also carries
        // the real expiry time.
        expiryAlarmScheduler.schedule(true, notifyTime, expireSoonType, expireTime)
        val onTimeType = ExpiryAlarmScheduler.onTime()
        expiryAlarmScheduler.schedule(true, expireTime, onTimeType, expireTime)

    }

    fun cancelNotification(context: Context, alarmCode: Int) {
        Logger.log(logTag, "closeNotification $alarmCode")
        // Cancelling needs no channel, so this goes straight to the system service instead of
        // through manager(). alarmCode must equal the id the notification was posted with.
        val notificationManager = (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        notificationManager.cancel(alarmCode)
    }

    fun showPremiumOfferNotification(context: Context) {
        val builder = NotificationCompat.Builder(context, context.getString(R.string.others_channel))
            .setSmallIcon(R.drawable.outline_shutter_speed_24)
            .setContentTitle(context.getString(R.string.premium))
            .setContentText(context.getString(R.string.premium_discount_offer))
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setStyle(NotificationCompat.BigTextStyle()
                .bigText(context.getString(R.string.premium_discount_offer)))

        val resultClass = ActivityClassResolver.resolveClass(context, ".MainActivity")
        val openIntent = Intent(context, resultClass)
        // Request code and notification id are both 6, so repeated offers replace one another and
        // keep this one extra.
        openIntent.putExtra("extra_show_premium_offer", true)

        val stackBuilder = TaskStackBuilder.create(context)
        stackBuilder.addNextIntent(openIntent)
        val resultPendingIntent =
            stackBuilder.getPendingIntent(
                6,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        builder.setContentIntent(resultPendingIntent)

        manager(context).notify(6, builder.build())
    }
}
