package app.domain

/** The DNS dialog's action: submit the domain to the account. */
interface DomainActionsListener {
    fun addDomain(domain: String?)
}
