/*
 * Brand string chosen once from AppConfig.isTenMinuteMail() when the object loads.
 */
package app.settings

import app.autofill.hints.AppConfig

object AppNames {
    @JvmField
    val BRAND = if (AppConfig.isTenMinuteMail()) "tenMinutes" else "temp_mail"

}
