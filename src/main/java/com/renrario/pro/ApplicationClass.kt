package com.renrario.pro

import android.app.Application

/**
 * The application. The ad manager and the store's SKU details that screens read from it come with
 * the mediation and billing parts.
 */
open class ApplicationClass : Application()
