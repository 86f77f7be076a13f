/*
 * Holds an RPC answer with no result; PurchaseHelper reads a null error as success.
 */
package com.renrario.pro.api.models.answers

class EmptyResultWrapper(val error: ApiError?)
