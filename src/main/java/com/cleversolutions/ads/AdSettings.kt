package com.cleversolutions.ads

/**
 * Ad settings set by the app for every manager.
 */
class AdSettings {
    /** 5 is manual loading: the app asks for each load; any other mode loads automatically. */
    var loadingMode = 0
    var allowInterstitialAdsWhenVideoCostAreLower = false
    /** Seconds between two interstitial impressions. */
    var interstitialInterval = 0
    var testDeviceIDs: Iterable<String> = emptySet()
    /** 1 child-directed, 2 not child-directed, other unknown. */
    var coppa = 0
    /** 1 consent given, 2 consent denied, other unknown. */
    var consentStatus = 0
    /** 1 opted out of sale, 2 not opted out, other unknown. */
    var usPrivacy = 0
    /** Seconds between banner refreshes. */
    var refreshInterval = 30
}
