/*
 * Holds an RPC answer: an optional ApiError and an optional result naming one domain.
 */
package com.renrario.pro.api.models.answers

class AddPrivateDomainWrapper(val error: ApiError?, val result: ResultAddDomain?) {
    class ResultAddDomain(val domain: String)
}
