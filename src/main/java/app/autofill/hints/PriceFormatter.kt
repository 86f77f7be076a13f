package app.autofill.hints

import android.content.Context
import com.renrario.pro.R

/** Price texts of the paid features. */
object PriceFormatter {

    /** The price of a private domain: part of the premium plan, paid there (the server checks it). */
    fun formatPrice(context: Context): CharSequence = context.getText(R.string.private_domain_price)
}
