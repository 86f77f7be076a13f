/*
 * An RpcBody calling ad.remove; a null developerPayload is sent as an empty string, since params
 * hold only non-null strings.
 */
package com.renrario.pro.api.models.requests

class RemoveAdBody(productId: String, token: String, developerPayload: String?) : RpcBody(
    "ad.remove", mapOf("productId" to productId, "token" to token, "developerPayload" to developerPayload.orEmpty())
)
