package com.renrario.pro.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A mailbox and its lifetime: it is expired once its end time has passed. */
@Entity
class MailboxTable(
    @PrimaryKey var fullEmailAddress: String,
    var name: String,
    var domain: String,
    var isDefault: Boolean
) {
    var startTime: Long = 0
    var endTime: Long = 0

    val isExpired: Boolean
        get() = endTime <= System.currentTimeMillis()
}
