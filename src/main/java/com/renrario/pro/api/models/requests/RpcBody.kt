package com.renrario.pro.api.models.requests

/** A call to the RPC host: every call posts to one URL, so the body names its method. */
open class RpcBody(val method: String, val params: Map<String, String>)
