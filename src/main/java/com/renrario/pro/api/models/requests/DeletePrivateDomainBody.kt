/*
 * An RpcBody calling domain.delete, with the session and the domain as params.
 */
package com.renrario.pro.api.models.requests

class DeletePrivateDomainBody(session: String, domain: String) :
    RpcBody("domain.delete", mapOf("session" to session, "domain" to domain))
