/*
 * Holds values fixed once when the object first loads, each chosen by AppConfig.isTenMinuteMail()
 * or built from those choices.
 */
package app.settings

import android.os.Environment
import app.autofill.hints.AppConfig

object AppConstants {

    @JvmField
    val PACKAGE_NAME = if (AppConfig.isTenMinuteMail()) "com.tenminutemail" else "com.renrario.pro"
    @JvmField
    val DB_NAME = if (AppConfig.isTenMinuteMail()) "tenminutemail_db" else "tempmail_db"
    @JvmField
    val APP_NAME = if (AppConfig.isTenMinuteMail()) "10MinEmail" else "TempMail"
    @JvmField
    val DOWNLOAD_DIR = Environment.DIRECTORY_DOWNLOADS + "/" + APP_NAME
    @JvmField
    val EXPIRY_MS: Long = 10 * 60 * 1000

    enum class ServiceMode { sms, vpn }

}
