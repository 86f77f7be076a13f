package com.cleversolutions.ads

fun interface InitializationListener {
    fun onCASInitialized(result: InitializationResult)
}

/**
 * error is null when the manager initialized.
 */
class InitializationResult(val error: String?, val manager: AdManager)
