/*
 * Reads and deletes the HTML body chunks of one mail. ORDER BY the generated id returns them in
 * insertion order, so they join back into the whole body.
 */
package com.renrario.pro.db

import androidx.room.Dao
import androidx.room.Query

@Dao
abstract class MailHtmlDao : BaseDao<MailHtmlTable> {

    @Query("SELECT * FROM MailHtmlTable WHERE eid = :eid ORDER BY id")
    abstract fun getMailHtmlOfEmailSync(eid: String): List<MailHtmlTable>

    @Query("DELETE FROM MailHtmlTable WHERE eid = :eid")
    abstract fun removeHtmlOfEmail(eid: String)
}
