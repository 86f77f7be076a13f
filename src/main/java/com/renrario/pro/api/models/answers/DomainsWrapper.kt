/*
 * Holds an RPC answer: an optional ApiError and optional ResultDomains with the domain list.
 */
package com.renrario.pro.api.models.answers

class DomainsWrapper(val error: ApiError?, val result: ResultDomains?)
