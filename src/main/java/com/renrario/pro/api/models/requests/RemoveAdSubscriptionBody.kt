/*
 * An RpcBody calling ad.removeSubscription with the product id and the purchase token.
 */
package com.renrario.pro.api.models.requests

class RemoveAdSubscriptionBody(productId: String, token: String) :
    RpcBody("ad.removeSubscription", mapOf("productId" to productId, "token" to token))
