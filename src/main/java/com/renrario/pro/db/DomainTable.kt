/*
 * Stores one domain per row, keyed by its name, with a nullable expiry, type and status.
 */
package com.renrario.pro.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class DomainTable(
    @PrimaryKey var domain: String,
    var exp: Long?,
    var type: String?,
    var status: String?
)
