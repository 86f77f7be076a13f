/*
 * An error code whose message and toString look up its text each time.
 */
package com.cleversolutions.ads

import com.cleversolutions.internal.BackoffConfig

class AdError(val code: Int) {
    val message: String
        get() = BackoffConfig.errorMessage(code)

    override fun toString() = message
}
