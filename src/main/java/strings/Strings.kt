package strings

import java.util.Locale

/**
 * The string with its first letter in title case, as class names are written: "adMob" -> "AdMob".
 */
fun String.normalizeCase(locale: Locale): String = replaceFirstChar { it.titlecase(locale) }
