/*
 * Single callback handing over the mailbox row that was selected.
 */
package callbacks

import com.renrario.pro.db.MailboxTable

interface MailboxListener {
    fun onMailboxSelected(mailbox: MailboxTable)
}
