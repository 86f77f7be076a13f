package com.renrario.pro.api.models.answers

/** A domain the back end serves; exp is its expiry time in ms, null when it doesn't expire. */
class DomainExpire(val domain: String, val exp: Long?, val type: String, val status: String)
