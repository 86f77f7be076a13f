package contract

import com.renrario.pro.api.models.answers.ExtendedMail

/** The main screen's view of the mailbox: its mails, the loading state and messages to the user. */
interface MailListeners {

    /** The mails of [email], grouped under string keys as the presenters group them. */
    fun showInbox(email: String, mails: Map<String, List<ExtendedMail>>)

    fun showLoading(show: Boolean)

    fun showMessage(message: String)
}
