/*
 * Stores one mail's header data per row, keyed by eid; its bodies and attachments live in other
 * tables under the same eid.
 */
package com.renrario.pro.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class EmailTable(
    var emailAddress: String,
    @PrimaryKey var eid: String,
    var isChecked: Boolean,
    var mailFrom: String?,
    var mailSubject: String?,
    var timestamp: Long,
    var isDeleted: Boolean,
    var preview: String?,
    var isDetailsLoaded: Boolean
)
