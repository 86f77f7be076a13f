package com.cleversolutions.ads.mediation

/**
 * The user's privacy choices as adapters see them.
 */
interface ConsentChecker
