package utils

import android.content.Context
import app.autofill.hints.AppConfig
import com.renrario.pro.db.MailboxTable

object MailUtils {

    fun getMailboxTable(context: Context, mailbox: String): MailboxTable? = AppConfig.getOrCreateMailbox(context, mailbox)

    fun getLastUpdate(): Long = AppConfig.getExpiryTime()
}
