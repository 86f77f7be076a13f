package com.renrario.pro.api.models.answers

/** The error of an RPC answer: the code the screens switch on and the server's message. */
class ApiError(val code: Int?, val message: String?)
