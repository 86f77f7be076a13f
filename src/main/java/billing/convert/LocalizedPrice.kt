package billing.convert

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.regex.Pattern

/**
 * A localized price parsed from a store's price String.
 */
class LocalizedPrice {
    var amount: Double = 0.0
        private set
    var currencyCode: String? = null
        private set
    /**
     * Format String taking the currency code and the formatted amount, in that order, as the
     * arguments of [String.format].
     */
    private var format: String? = null
    private var decimalFormat: DecimalFormat? = null

    /**
     * Parses a regional price String into a [LocalizedPrice].
     */
    companion object Parser {
        private fun normalizeSeparators(input: String, price: LocalizedPrice): String {
            var amount = input
            var decimalSeparator = '.'
            // normalize input String to use the period character as a decimal separator
            if (amount.length >= 3) {
                // a comma second or third from the end is taken as the decimal separator (1,99 or 1,9)
                val amountArray = amount.toCharArray()
                // Checking the second-to-last character first catches "12,5"; the next branch
                // catches "12,50". Both become period decimals, with the comma recorded as the
                // decimal separator.
                if (amountArray[amountArray.size - 2] == ',') {
                    amountArray[amountArray.size - 2] = '.'
                    decimalSeparator = ','
                    amount = String(amountArray)
                } else if (amountArray[amountArray.size - 3] == ',') {
                    amountArray[amountArray.size - 3] = '.'
                    decimalSeparator = ','
                    amount = String(amountArray)
                }
            }
            // A zero char means no grouping separator was found.
            var groupingSeparator: Char = '\u0000'
            // A decimal comma is already a period by this point, so any comma left is grouping,
            // and so is any period before it (1.234,56). Only the first separator kind found is
            // stripped.
            if (decimalSeparator == ',' && amount.indexOf('.') != amount.lastIndexOf('.')) {
                groupingSeparator = '.'
                val decimalIndex = amount.lastIndexOf('.')
                amount = amount.substring(0, decimalIndex).replace(".", "") + amount.substring(decimalIndex)
            } else if (amount.contains(",")) {
                // this String uses the comma character as a grouping separator (1,234.56)
                groupingSeparator = ','
                amount = amount.replace(",".toRegex(), "")
            } else if (amount.contains(" ")) {
                // this String uses a regular space character as a grouping separator (1 234.56 or 1 234,56)
                groupingSeparator = ' '
                amount = amount.replace(" ".toRegex(), "")
            } else if (amount.contains("\u00a0")) {
                // this String uses a non-breaking space as separator (1 234.56 or 1 234,56)
                groupingSeparator = '\u00a0'
                amount = amount.replace("\u00a0".toRegex(), "")
            }

            val decimalFormatSymbols = DecimalFormatSymbols()

            // Both patterns always print two fraction digits, using the recorded separator
            // symbols.
            if (groupingSeparator.toInt() != 0) {
                price.decimalFormat = DecimalFormat("###,###.00")
                decimalFormatSymbols.groupingSeparator = groupingSeparator
            } else {
                price.decimalFormat = DecimalFormat("######.00")
            }
            decimalFormatSymbols.decimalSeparator = decimalSeparator
            price.decimalFormat!!.setDecimalFormatSymbols(decimalFormatSymbols)

            // remove any comma in the input String so that can also be parsed as a double
            amount = amount.replace(",".toRegex(), "")
            return amount
        }

        private fun trimSpaces(input: String): String {
            // remove spaces and non-breaking spaces from both ends
            var code = input
            val len = code.length
            var st = 0
            var off = 0

            // Anything at or below space counts as blank here, which includes control characters.
            // The bound keeps st inside the string, so an all-blank input yields "".
            while (st <= len - 1 - off && (code[st] <= ' ' || code[st] == '\u00a0')) {
                st++
            }
            while (st <= len - 1 - off && (code[len - 1 - off] <= ' ' || code[len - 1 - off] == '\u00a0')) {
                off++
            }
            if (st > 0 || off > 0) {
                code = code.substring(st, len - off)
            }
            return code
        }

        /**
         * For "12,50 €" the amount is 12.5, the currency is "€" and the format is "%2$s %1s". For
         * "$1.99" they are 1.99, "$" and "%1s%2$s".
         */
        fun parse(priceFromGoogle: String): LocalizedPrice {
            // create a result object
            val price = LocalizedPrice()
            val format = StringBuilder()

            // match 1 to 3 digits followed by one or more digits, commas, dots, whitespace or
            // non-breaking spaces
            val patternDigits = Pattern.compile("(?:[0-9]{1,3})(?:[0-9,.\\s\u00a0]+)")
            val matcher = patternDigits.matcher(priceFromGoogle)
            matcher.find()

            val amount = matcher.group()
            if (priceFromGoogle.indexOf(amount) == 0) {
                // the amount is at the start of the string, so the following is the currency code
                if (priceFromGoogle.length != amount.length) {
                    price.currencyCode = priceFromGoogle.substring(amount.length)
                } else {
                    // A price made only of digits gives an empty currency code.
                    price.currencyCode = ""
                }
            } else {
                // the amount is at the end of the string, so the preceding is the currency code
                price.currencyCode = priceFromGoogle.substring(0, priceFromGoogle.indexOf(amount))
            }
            // remove leading and trailing whitespace from the currency code
            price.currencyCode = price.currencyCode!!.trim { it <= ' ' }
            if (priceFromGoogle.startsWith(price.currencyCode!!)) {
                // currency in leading position followed by the amount
                format.append("%1s")
                // check for a space after the currency
                if (priceFromGoogle[price.currencyCode!!.length] == ' '
                        || priceFromGoogle[price.currencyCode!!.length] == '\u00a0') {
                    format.append(' ')
                }
                format.append("%2\$s")
            } else {
                // amount in leading position followed by the currency
                format.append("%2\$s")
                // check for a space before the currency
                val index = priceFromGoogle.indexOf(price.currencyCode!!)
                // index is at least 1 here, because the currency code does not start the string.
                if (priceFromGoogle[index - 1] == ' '
                        || priceFromGoogle[index - 1] == '\u00a0') {
                    format.append(' ')
                }
                format.append("%1s")
            }
            // remove spaces from both ends of the amount
            var amountStr = trimSpaces(amount)

            // The format is taken from the raw string before the amount's separators are
            // normalized.
            price.format = format.toString()

            // normalize separators before String to double conversion
            amountStr = normalizeSeparators(amountStr, price)

            // parseDouble needs a period decimal point and no grouping characters, hence the
            // normalization above.
            price.amount = java.lang.Double.parseDouble(amountStr)
            return price
        }
    }

    /**
     * This is empty until parse sets a format. Otherwise it rebuilds the text, so 12.5 with "%2$s
     * %1s" and a comma decimal gives "12,50 €".
     */
    override fun toString(): String {
        var result = ""
        if (this.format != null) {
            result = decimalFormat!!.format(this.amount)
            result = String.format(this.format!!, this.currencyCode, result)
        }

        return result
    }
}
