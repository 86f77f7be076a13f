package mail

/** Host calls of the premium offer; the purchase launcher (adManager) comes with billing. */
interface MailCallbacks {
    fun onClose()
}
