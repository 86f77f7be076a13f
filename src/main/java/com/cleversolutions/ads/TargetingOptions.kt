package com.cleversolutions.ads

import android.location.Location

/**
 * What the app knows of its user, sent with bid requests.
 */
class TargetingOptions {
    /** 1 male, 2 female, other unknown. */
    var gender = 0
    var yearOfBirth = 0
    var location: Location? = null
}
