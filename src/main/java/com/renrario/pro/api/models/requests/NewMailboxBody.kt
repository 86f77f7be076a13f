/*
 * An RpcBody calling mailbox.new, with the device id and the mailbox name as params.
 */
package com.renrario.pro.api.models.requests

class NewMailboxBody(deviceId: String, name: String) :
    RpcBody("mailbox.new", mapOf("deviceId" to deviceId, "name" to name))
