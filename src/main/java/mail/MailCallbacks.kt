package mail

import com.renrario.pro.billing.amazon.AmazonBillingLifecycle

/** Host calls of the premium offer: closing it, and the store its purchases go to (billing). */
interface MailCallbacks {
    val billing: AmazonBillingLifecycle
    fun onClose()
}
