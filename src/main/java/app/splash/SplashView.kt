/*
 * Screen callbacks the presenter drives: an inbox as mail lists keyed by string, or load, HTTP and
 * API errors, warnings and domain expiry.
 */
package app.splash

import com.renrario.pro.api.models.answers.ApiError
import com.renrario.pro.api.models.answers.DomainExpire
import com.renrario.pro.api.models.answers.ExtendedMail
import retrofit2.Response

interface SplashView {

    fun showDomainExpiry(domains: List<DomainExpire>)

    fun showLoadError()

    fun showHttpError(response: Response<*>)

    fun showInbox(data: Map<String, List<ExtendedMail>>)

    fun showApiError(data: ApiError)

    fun showApiWarning(data: ApiError)


}
