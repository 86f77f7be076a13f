package com.cleversolutions.ads.mediation

/**
 * An ad unit that can show on app open.
 */
interface AppOpenAd
