/*
 * One private domain with its mailbox count, its mail count and a nullable status.
 */
package com.renrario.pro.api.models.answers

class PrivateDomain(val domain: String, val mailboxesCount: Int, val mailsCount: Int, val status: String?)
