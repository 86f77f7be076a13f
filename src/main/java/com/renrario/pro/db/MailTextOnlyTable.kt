package com.renrario.pro.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One chunk of a mail's body; the chunks of a mail in id order make the whole body. */
@Entity
class MailTextOnlyTable(var chunk: String, var eid: String) {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
}
