package com.renrario.pro.api.models.answers.new_free

/**
 * Answer of the free host carrying a token and a mailbox address, both nullable.
 */
class GetMailboxWrapper(val token: String?, val mailbox: String?)
