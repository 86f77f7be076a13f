/*
 * Holds an RPC answer: an optional ApiError and a result with an address and domain.
 */
package com.renrario.pro.api.models.answers

class NewMailboxWrapper(val error: ApiError?, val result: Result?) {
    class Result(val email: String?, val domain: String?)
}
