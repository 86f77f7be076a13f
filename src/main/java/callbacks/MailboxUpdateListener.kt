/*
 * Single callback handing over a mailbox row after it was updated.
 */
package callbacks

import com.renrario.pro.db.MailboxTable

interface MailboxUpdateListener {
    fun onMailboxUpdated(mailbox: MailboxTable)
}
