package com.cleversolutions.ads

/**
 * The app's own house ad, shown when no network fills.
 */
class LastPageAdContent(val headline: String, val destinationURL: String)
