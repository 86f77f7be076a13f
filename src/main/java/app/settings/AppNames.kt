package app.settings

import utils.AppConfig

object AppNames {
    /**
     * Uses the same flavour switch as AppConstants, picked once at first load.
     */
    @JvmField
    val BRAND = if (AppConfig.isTenMinuteMail()) "tenMinutes" else "temp_mail"

}
