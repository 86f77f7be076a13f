package mail

import com.renrario.pro.api.models.answers.ApiError
import com.renrario.pro.api.models.answers.ExtendedMail
import contract.MailListeners

/**
 * Extends MailListeners with callbacks for string-keyed lists of mails and for API errors.
 */
interface MailboxView : MailListeners {

    fun onMailsLoaded(show: Boolean, mails: Map<String, List<ExtendedMail>>)

    fun onApiError(error: ApiError)
}
