/*
 * Holds an RPC answer: an optional ApiError and an optional list of PrivateDomain entries.
 */
package com.renrario.pro.api.models.answers

class GetPrivateDomainsWrapper(val error: ApiError?, val result: Result?) {
    class Result(val domains: ArrayList<PrivateDomain>?)
}
