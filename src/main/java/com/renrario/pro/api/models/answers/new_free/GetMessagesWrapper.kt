package com.renrario.pro.api.models.answers.new_free

/**
 * Answer of the free host: a mailbox and its MailFree mails, both of them nullable.
 */
class GetMessagesWrapper(val mailbox: String?, val messages: List<MailFree>?)
