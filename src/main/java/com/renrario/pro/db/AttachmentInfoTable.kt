/*
 * Stores a mail's attachments keyed by eid and filename together, so a second attachment with the
 * same name replaces the earlier row.
 */
package com.renrario.pro.db

import androidx.room.Entity

@Entity(primaryKeys = ["eid", "filename"])
class AttachmentInfoTable(
    var eid: String,
    var filename: String,
    var attachmentId: Int,
    var size: Long,
    var mimeType: String?,
    var cid: String?
)
