/*
 * An RpcBody calling domains.get, with only the device id as its param.
 */
package com.renrario.pro.api.models.requests

class DomainsBody(deviceId: String) : RpcBody("domains.get", mapOf("deviceId" to deviceId))
