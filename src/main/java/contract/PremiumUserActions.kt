package contract

/** The main screen's presenter contract (also named premium.PremiumUserActions). */
interface PremiumUserActions {

    /** Loads the inbox of the current mailbox; [email] labels the result. */
    fun loadInbox(email: String)
}
