package mail

/**
 * A contract for reacting to email changes and for loading a mailbox by address.
 */
interface MailListView {

    fun onEmailChanged(email: String?)

    fun loadMailbox(email: String?)
}
