/*
 * Two requests the domains screen sends: reload the list, delete one domain.
 */
package app.domains

interface DomainsUserActions {

    fun loadDomains(): Unit?

    fun deleteDomain(domain: String?)
}
