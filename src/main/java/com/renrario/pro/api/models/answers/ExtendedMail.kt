package com.renrario.pro.api.models.answers

/** A mail with its bodies and attachment list, as the back end sends it; mailTimestamp is in ms. */
open class ExtendedMail(
    val mailId: String = "",
    val mailFrom: String = "",
    val mailSubject: String = "",
    val mailTimestamp: Long = 0,
    val preview: String = "",
    val mailTextOnly: String = "",
    val mailText: String = "",
    val mailHtml: String = "",
    var attachmentInfo: List<AttachmentInfo?>? = null
)
