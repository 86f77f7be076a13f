package app.autofill.hints

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat
import com.renrario.pro.R

/** Texts of the premium offer: prices and trial filled into their strings, terms in a given colour. */
object PriceFormatter {

    /** The price of a private domain: part of the premium plan, paid there (the server checks it). */
    fun formatPrice(context: Context): CharSequence = context.getText(R.string.private_domain_price)

    fun formatTitle(context: Context, @StringRes text: Int, value: String): CharSequence = context.getString(text, value)

    fun formatTrialTip(context: Context, @StringRes text: Int, price: String, trialPeriod: String): CharSequence =
        context.getString(text, price, trialPeriod)

    fun formatTrialTerms(context: Context, @StringRes text: Int, color: Int): CharSequence = colored(context.getString(text), color)

    /** The period a subscription price is for, as it follows the price. */
    fun priceSuffix(context: Context): String = context.getString(R.string.trial_price_suffix)

    /** The renewal and restore terms, for prices with [suffix]. */
    fun formatRestore(context: Context, suffix: String, color: Int): CharSequence =
        colored(context.getString(R.string.trial_renewal_terms, suffix), color)

    /** [html] (links kept) all in [color]. */
    private fun colored(html: String, color: Int): CharSequence {
        val text = SpannableString(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY))
        text.setSpan(ForegroundColorSpan(color), 0, text.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return text
    }
}
