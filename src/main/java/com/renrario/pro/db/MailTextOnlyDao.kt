/*
 * Reads and deletes the text-only body chunks of one mail. ORDER BY the generated id returns them
 * in insertion order, so they join back into the whole body.
 */
package com.renrario.pro.db

import androidx.room.Dao
import androidx.room.Query

@Dao
abstract class MailTextOnlyDao : BaseDao<MailTextOnlyTable> {

    @Query("SELECT * FROM MailTextOnlyTable WHERE eid = :eid ORDER BY id")
    abstract fun getMailTextOnlyOfEmailSync(eid: String): List<MailTextOnlyTable>

    @Query("DELETE FROM MailTextOnlyTable WHERE eid = :eid")
    abstract fun removeTextOnlyOfEmail(eid: String)
}
