/*
 * Reads every stored domain and removes one by name; the BaseDao inserts replace any row with the
 * same domain.
 */
package com.renrario.pro.db

import androidx.room.Dao
import androidx.room.Query

@Dao
abstract class DomainDao : BaseDao<DomainTable> {

    @Query("SELECT * FROM DomainTable")
    abstract fun getDomainsSync(): List<DomainTable>

    @Query("DELETE FROM DomainTable WHERE domain = :domain")
    abstract fun removeDomain(domain: String)
}
