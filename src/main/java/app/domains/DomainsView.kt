/*
 * Callbacks that update the domains screen: loading, the fetched list or empty result, fetch or
 * delete errors and a finished deletion.
 */
package app.domains

import com.renrario.pro.api.models.answers.ApiError
import com.renrario.pro.api.models.answers.PrivateDomain
import java.util.ArrayList

interface DomainsView {
    fun setLoading(loading: Boolean)
    fun showDomains(domainList: ArrayList<PrivateDomain>?)
    fun showEmptyState()
    fun showGetDomainsError(apiError: ApiError)
    fun showDeleteError(apiError: ApiError)
    fun onDomainDeleted(domain: String)
}
