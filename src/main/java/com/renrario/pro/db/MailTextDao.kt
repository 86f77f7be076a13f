/*
 * Reads and deletes the text body chunks of one mail. ORDER BY the generated id returns them in
 * insertion order, so they join back into the whole body.
 */
package com.renrario.pro.db

import androidx.room.Dao
import androidx.room.Query

@Dao
abstract class MailTextDao : BaseDao<MailTextTable> {

    @Query("SELECT * FROM MailTextTable WHERE eid = :eid ORDER BY id")
    abstract fun getMailTextOfEmailSync(eid: String): List<MailTextTable>

    @Query("DELETE FROM MailTextTable WHERE eid = :eid")
    abstract fun removeTextOfEmail(eid: String)
}
