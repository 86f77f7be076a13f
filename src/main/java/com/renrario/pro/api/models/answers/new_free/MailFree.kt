package com.renrario.pro.api.models.answers.new_free

import com.renrario.pro.api.models.answers.ExtendedMail

/** A mail of the free host: the same fields as ExtendedMail. */
class MailFree : ExtendedMail()
