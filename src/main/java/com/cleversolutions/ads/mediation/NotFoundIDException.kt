/*
 * An exception whose message names the id that was not found.
 */
package com.cleversolutions.ads.mediation

class NotFoundIDException(name: String) : Exception("Id not found: $name")
