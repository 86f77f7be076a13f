package com.renrario.pro.api.models.answers

/** One attachment of a mail; id is its number in the attachment download path. */
class AttachmentInfo(val id: Int, val filename: String?, val size: Long, val mimeType: String?, val cid: String?)
