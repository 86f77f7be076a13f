/*
 * Callbacks through which an add-domain presenter drives loading state, error display and success
 * on its screen.
 */
package app.domain

import com.renrario.pro.api.models.answers.AddPrivateDomainWrapper
import com.renrario.pro.api.models.answers.ApiError

interface DomainView {
    fun setLoading(loading: Boolean)

    fun showGenericError()

    fun onError(error: ApiError?)

    fun onDomainAdded(result: AddPrivateDomainWrapper.ResultAddDomain?)
}
