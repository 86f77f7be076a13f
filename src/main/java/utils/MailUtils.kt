/*
 * Passes message grouping, mailbox lookup and a stored time straight to AppConfig and adds no
 * logic of its own.
 */
package utils

import android.content.Context
import app.autofill.hints.AppConfig
import com.renrario.pro.api.models.answers.ExtendedMail
import com.renrario.pro.api.models.answers.new_free.GetMessagesWrapper
import com.renrario.pro.db.MailboxTable

object MailUtils {

    fun parseMessages(mails: GetMessagesWrapper): Map<String, List<ExtendedMail>> = AppConfig.groupByDomain(mails)

    fun getMailboxTable(context: Context, mailbox: String): MailboxTable? = AppConfig.getOrCreateMailbox(context, mailbox)

    /**
     * The value returned is AppConfig's expiry time.
     */
    fun getLastUpdate(): Long = AppConfig.getExpiryTime()
}
