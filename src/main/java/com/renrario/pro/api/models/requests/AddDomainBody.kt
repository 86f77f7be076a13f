/*
 * An RpcBody calling domain.add, with the session and the domain as its params.
 */
package com.renrario.pro.api.models.requests

class AddDomainBody(session: String, domain: String) :
    RpcBody("domain.add", mapOf("session" to session, "domain" to domain))
