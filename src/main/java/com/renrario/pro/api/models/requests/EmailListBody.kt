/*
 * Declares a request class with no fields and no RpcBody supertype.
 */
package com.renrario.pro.api.models.requests

class EmailListBody
