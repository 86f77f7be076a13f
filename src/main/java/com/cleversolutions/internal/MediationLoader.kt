package com.cleversolutions.internal

/**
 * A loader that stands in for the mediation until it is ready.
 */
interface MediationLoader
