/*
 * An RpcBody calling domain.list, with only the session as its param.
 */
package com.renrario.pro.api.models.requests

class GetPrivateDomainBody(session: String) : RpcBody("domain.list", mapOf("session" to session))
