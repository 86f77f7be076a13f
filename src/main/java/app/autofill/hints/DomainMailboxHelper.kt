package app.autofill.hints

import android.content.Context
import com.renrario.pro.db.AppDatabase
import com.renrario.pro.db.DomainTable
import com.renrario.pro.db.MailboxTable

object DomainMailboxHelper {

    /** The stored mailbox on one of these domains, the default one first; null when there is none. */
    fun mailboxFromDomains(context: Context, domains: List<DomainTable>): MailboxTable? {
        val names = domains.map { it.domain }.toSet()
        return AppDatabase.getInstance(context).mailboxDao().mailboxesSync
            .filter { it.domain in names }.maxByOrNull { it.isDefault }
    }

    fun createDefaultMailbox(context: Context, domains: List<DomainTable>): MailboxTable? =
        mailboxFromDomains(context, domains)

    /** Null when no mailbox exists on these domains yet, so the periodic check creates one. */
    fun checkDomains(context: Context, domains: List<DomainTable>): Any? = mailboxFromDomains(context, domains)
}
