/*
 * Receives the stages and outcome of creating a mailbox and saving its table.
 */
package mail

import com.renrario.pro.db.MailboxTable

interface CreateMailboxListener {

    fun onStart()

    fun onFinish()

    fun onRetry()

    fun onMailboxSaved(table: MailboxTable?)

    fun onError(throwable: Throwable)
}
